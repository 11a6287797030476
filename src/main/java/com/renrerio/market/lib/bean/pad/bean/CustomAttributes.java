/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so each instance rebuilt through CREATOR is just a new empty object.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomAttributes implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public CustomAttributes() {
    }

    protected CustomAttributes(Parcel in) {
    }

    /**
     * Still needed because the Parcelable contract requires a static creator for instances and
     * arrays.
     */
    public static final Parcelable.Creator<CustomAttributes> CREATOR = new Parcelable.Creator<CustomAttributes>() {
        @Override
        public CustomAttributes createFromParcel(Parcel source) {
            return new CustomAttributes(source);
        }

        @Override
        public CustomAttributes[] newArray(int size) {
            return new CustomAttributes[size];
        }
    };
}
