/*
 * Describes the mini-program share option: type, page path, title, description, user name, image
 * strings, icon data and an original URL, each with a getter and setter. Its Parcel form starts
 * with the parent's extraData string, followed by the ten own fields. The Parcel constructor and
 * writeToParcel both handle the parent first and must keep the same order. shareType is not
 * parcelled, so both constructors set it to the MINI_PROGRAM value.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProgramData extends RsBaseShareModel implements Parcelable {

    public static final Creator<MiniProgramData> CREATOR = new Creator<MiniProgramData>() {
        @Override
        public MiniProgramData createFromParcel(Parcel in) {
            return new MiniProgramData(in);
        }

        @Override
        public MiniProgramData[] newArray(int size) {
            return new MiniProgramData[size];
        }
    };
    /**
     * 小程序类型
     */
    private int miniprogramType;
    /**
     * 小程序的页面路径
     */
    private String path;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String des;

    /**
     * 小程序原始userName
     */
    private String userName;

    /**
     * No format is enforced here; the string is stored and parcelled exactly as given.
     */
    private String hdImageData;

    /**
     * 用于缩略图显示的图片链接
     */
    private String iconUrl;
    /**
     * 缩略图图片名称
     */
    private String iconName;

    /**
     * 缩略图图片Base64字符串
     */
    private String iconBase64String;


    /**
     * 原始链接
     */
    private String url;

    /**
     * super(in) consumes extraData first. The reads that follow must mirror writeToParcel field
     * for field, since a Parcel carries no field names and one missing or reordered read shifts
     * every later value.
     */
    protected MiniProgramData(Parcel in) {
        super(in);
        miniprogramType = in.readInt();
        path = in.readString();
        title = in.readString();
        des = in.readString();
        userName = in.readString();
        hdImageData = in.readString();
        iconUrl = in.readString();
        iconName = in.readString();
        iconBase64String = in.readString();
        url = in.readString();
        shareType = RsVrShareType.MINI_PROGRAM.getVal();
    }

    public String getDes() {
        return des;
    }

    public String getHdImageData() {
        return hdImageData;
    }

    public String getIconBase64String() {
        return iconBase64String;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHdImageData(String hdImageData) {
        this.hdImageData = hdImageData;
    }

    public void setIconBase64String(String iconBase64String) {
        this.iconBase64String = iconBase64String;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * A plain int with no range check; it is written with writeInt, so it never reads back as null
     * and is 0 until set.
     */
    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Also prints the inherited extraData and shareType, unlike CopyData's output, which lists
     * only its own three fields.
     */
    @Override
    public String toString() {
        return "MiniProgramData{" +
                "miniprogramType=" + miniprogramType +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", userName='" + userName + '\'' +
                ", hdImageData='" + hdImageData + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconName='" + iconName + '\'' +
                ", iconBase64String='" + iconBase64String + '\'' +
                ", url='" + url + '\'' +
                ", extraData='" + extraData + '\'' +
                ", shareType=" + shareType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first so the layout matches the Parcel constructor, which calls
        // super(in) before its own reads.
        super.writeToParcel(dest, flags);
        dest.writeInt(miniprogramType);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(userName);
        dest.writeString(hdImageData);
        dest.writeString(iconUrl);
        dest.writeString(iconName);
        dest.writeString(iconBase64String);
        dest.writeString(url);
    }

    /**
     * Sets shareType here because only the constructors assign it. extraData starts null, so
     * isOutSideImpl returns false for a new instance.
     */
    public MiniProgramData() {
        shareType = RsVrShareType.MINI_PROGRAM.getVal();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
