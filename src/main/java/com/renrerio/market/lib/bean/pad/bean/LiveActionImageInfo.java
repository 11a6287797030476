/*
 * Parcelable image record with an image URL, an item model and a description; only the URL can be
 * set, through the setter or the one-argument constructor.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveActionImageInfo implements Parcelable {

    private String imageUrl;
    private String itemModel;
    private String description;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getItemModel() {
        return itemModel;
    }

    public String getDescription() {
        return description;
    }

    public LiveActionImageInfo() {
    }

    /**
     * Leaves itemModel and description null, which writeToParcel passes through and readString
     * returns as null.
     */
    public LiveActionImageInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is imageUrl, itemModel, description, and the Parcel constructor reads them back
        // the same way; reordering only one side mixes up the fields.
        dest.writeString(this.imageUrl);
        dest.writeString(this.itemModel);
        dest.writeString(this.description);
    }

    protected LiveActionImageInfo(Parcel in) {
        this.imageUrl = in.readString();
        this.itemModel = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<LiveActionImageInfo> CREATOR = new Parcelable.Creator<LiveActionImageInfo>() {
        @Override
        public LiveActionImageInfo createFromParcel(Parcel source) {
            return new LiveActionImageInfo(source);
        }

        @Override
        public LiveActionImageInfo[] newArray(int size) {
            return new LiveActionImageInfo[size];
        }
    };
}
