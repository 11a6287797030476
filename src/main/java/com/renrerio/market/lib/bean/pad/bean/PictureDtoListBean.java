/*
 * Holds one picture entry, its URL and a flag kept as a string, and parcels both strings.
 * SingleCommodityDetailsBean keeps a list of these.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureDtoListBean implements Parcelable {

    private String pictureUrl;
    private String mainFlag;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getMainFlag() {
        return mainFlag;
    }

    public void setMainFlag(String mainFlag) {
        this.mainFlag = mainFlag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads pictureUrl first and mainFlag second. Swapping the order on
        // only one side swaps the two values on arrival, with no error raised.
        dest.writeString(this.pictureUrl);
        dest.writeString(this.mainFlag);
    }

    public PictureDtoListBean() {
    }

    protected PictureDtoListBean(Parcel in) {
        this.pictureUrl = in.readString();
        this.mainFlag = in.readString();
    }

    public static final Parcelable.Creator<PictureDtoListBean> CREATOR = new Parcelable.Creator<PictureDtoListBean>() {
        @Override
        public PictureDtoListBean createFromParcel(Parcel source) {
            return new PictureDtoListBean(source);
        }

        @Override
        public PictureDtoListBean[] newArray(int size) {
            return new PictureDtoListBean[size];
        }
    };
}
