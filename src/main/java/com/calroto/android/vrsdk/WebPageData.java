/*
 * Share payload for a web page that travels in a Parcel. The constructor and writeToParcel handle
 * the base class data first and then shareType and seven strings in one fixed order, and CREATOR
 * rebuilds instances through that constructor. isTimeLine decides between the two share targets by
 * comparing shareType.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享网页（微信好友 / 朋友圈）；shareType 为 RsVrShareType.TIME_LINE 或 WX_FRIEND
 */
public class WebPageData extends RsBaseShareModel implements Parcelable {

    /**
     * Android unparcels through this public static field, which must be named CREATOR.
     */
    public static final Creator<WebPageData> CREATOR = new Creator<WebPageData>() {
        @Override
        public WebPageData createFromParcel(Parcel in) {
            return new WebPageData(in);
        }

        @Override
        public WebPageData[] newArray(int size) {
            return new WebPageData[size];
        }
    };

    private String title;
    private String des;
    private String url;
    /**
     * 缩略图 Base64 字符串
     */
    private String thumbData;
    private String iconUrl;
    private String iconName;
    private String iconBase64String;

    /**
     * The read order must match writeToParcel exactly: super's data, shareType, then title, des,
     * url, thumbData, iconUrl, iconName, iconBase64String; any mismatch shifts every later field.
     */
    protected WebPageData(Parcel in) {
        super(in);
        shareType = in.readInt();
        title = in.readString();
        des = in.readString();
        url = in.readString();
        thumbData = in.readString();
        iconUrl = in.readString();
        iconName = in.readString();
        iconBase64String = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbData() {
        return thumbData;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconBase64String() {
        return iconBase64String;
    }

    public boolean isTimeLine() {
        // Any other shareType, WX_FRIEND included, gives false.
        return shareType == RsVrShareType.TIME_LINE.getVal();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(shareType);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(url);
        dest.writeString(thumbData);
        dest.writeString(iconUrl);
        dest.writeString(iconName);
        dest.writeString(iconBase64String);
    }

    @Override
    public String toString() {
        // Only shareType, title, url and iconName are shown; des, thumbData, iconUrl and the
        // Base64 icon are left out.
        return "WebPageData{" +
                "shareType=" + shareType +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", iconName='" + iconName + '\'' +
                '}';
    }
}
