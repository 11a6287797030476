/*
 * Parcelable with no fields: nothing is written or read, so each instance CREATOR builds from a
 * Parcel is just an empty VideoBean.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
    }

    /**
     * Kept because the Parcelable contract needs a static creator to rebuild instances and arrays.
     */
    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
