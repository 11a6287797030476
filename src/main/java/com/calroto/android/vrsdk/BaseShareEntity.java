/*
 * Bundles the share targets offered from a VR page: a list of mini-program items, one copy-link
 * item and a list of web-page items, each with a getter and setter. Instances travel as a Parcel.
 * The Parcel constructor, writeToParcel and CREATOR must all agree on the same field order.
 */
package com.calroto.android.vrsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * vr 页面点击“分享”的类，小程序 或 复制连接，调用时以此方法传递
 *
 */
class BaseShareEntity implements Serializable, Parcelable {
    /**
     * Pins the serialization version so serialized instances keep matching while the class
     * changes.
     */
    private static final long serialVersionUID = -5256704943567100512L;
    private List<MiniProgramData> miniprogram;
    private CopyData copy;
    private List<WebPageData> webpage;

    protected BaseShareEntity(Parcel in) {
        // Reads in the exact order writeToParcel writes: mini-program list, then copy item, then
        // web-page list. The class loaders let the Parcel resolve each Parcelable element class.
        miniprogram = in.readArrayList(MiniProgramData.class.getClassLoader());
        copy = in.readParcelable(CopyData.class.getClassLoader());
        webpage = in.readArrayList(WebPageData.class.getClassLoader());
    }

    public CopyData getCopy() {
        return copy;
    }

    public List<MiniProgramData> getMiniprogram() {
        return miniprogram;
    }

    public List<WebPageData> getWebPage() {
        return webpage;
    }

    public void setCopy(CopyData copy) {
        this.copy = copy;
    }

    public void setMiniprogram(List<MiniProgramData> miniprogram) {
        this.miniprogram = miniprogram;
    }

    public void setWebPage(List<WebPageData> webpage) {
        this.webpage = webpage;
    }

    @Override
    public String toString() {
        return "BaseShareEntity{" +
                "miniprogram=" + miniprogram +
                ", copy=" + copy +
                ", webpage=" + webpage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(miniprogram);
        dest.writeParcelable(copy, flags);
        dest.writeList(webpage);
    }

    public static final Creator<BaseShareEntity> CREATOR = new Creator<BaseShareEntity>() {
        @Override
        public BaseShareEntity createFromParcel(Parcel in) {
            return new BaseShareEntity(in);
        }

        @Override
        public BaseShareEntity[] newArray(int size) {
            return new BaseShareEntity[size];
        }
    };
}
