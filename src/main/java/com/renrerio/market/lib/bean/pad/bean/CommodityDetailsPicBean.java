/*
 * Parcelable picture record holding a URL and a mainFlag, both read-only strings.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityDetailsPicBean implements Parcelable {

    private String pictureUrl;
    /**
     * mainFlag is a string, not a boolean, so callers compare its text themselves.
     */
    private String mainFlag;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getMainFlag() {
        return mainFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // URL is written first, then the flag, matching the read order in the Parcel constructor;
        // both sides must change together.
        dest.writeString(this.pictureUrl);
        dest.writeString(this.mainFlag);
    }

    public CommodityDetailsPicBean() {
    }

    protected CommodityDetailsPicBean(Parcel in) {
        this.pictureUrl = in.readString();
        this.mainFlag = in.readString();
    }

    /**
     * Required static creator through which Android rebuilds instances.
     */
    public static final Parcelable.Creator<CommodityDetailsPicBean> CREATOR = new Parcelable.Creator<CommodityDetailsPicBean>() {
        @Override
        public CommodityDetailsPicBean createFromParcel(Parcel source) {
            return new CommodityDetailsPicBean(source);
        }

        @Override
        public CommodityDetailsPicBean[] newArray(int size) {
            return new CommodityDetailsPicBean[size];
        }
    };
}
