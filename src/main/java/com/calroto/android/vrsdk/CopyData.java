/*
 * Parcelable share model for a copy-link action, holding a thumbnail icon URL, its name and the
 * URL the user actually copies. Both constructors fix shareType to copy-link, and chained setters
 * fill the fields. Parcel write and read orders must stay identical.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 复制连接
 *
 */
public class CopyData extends RsBaseShareModel implements Parcelable {

    public static final Creator<CopyData> CREATOR = new Creator<CopyData>() {
        @Override
        public CopyData createFromParcel(Parcel in) {
            return new CopyData(in);
        }

        @Override
        public CopyData[] newArray(int size) {
            return new CopyData[size];
        }
    };
    /**
     * 用于缩略图显示的图片链接
     */
    private String iconUrl;
    /**
     * 缩略图图片名称
     */
    private String iconName;
    /**
     * 真实URL
     * <p>
     * 该URL用于点击复制后，用户实际拥有的URL
     */
    private String url;


    /**
     * Reads the superclass part first, then the three strings in write order. shareType is set
     * last, so the copy-link value replaces whatever the superclass read.
     */
    protected CopyData(Parcel in) {
        super(in);
        iconUrl = in.readString();
        iconName = in.readString();
        url = in.readString();
        shareType = RsVrShareType.COPY_LINK.getVal();
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public CopyData setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public CopyData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public CopyData setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        return "CopyData{" +
                "iconUrl='" + iconUrl + '\'' +
                ", iconName='" + iconName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching the read order in CopyData(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeString(iconUrl);
        dest.writeString(iconName);
        dest.writeString(url);
    }

    /**
     * Sets the copy-link type for objects not restored from a Parcel.
     */
    public CopyData() {
        shareType = RsVrShareType.COPY_LINK.getVal();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
