/*
 * Name and value string pair that Android can pass between components as a Parcelable.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AttrBean implements Parcelable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name then value; the Parcel constructor reads in the same order, and
        // changing only one side would swap the two fields.
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    public AttrBean() {
    }

    protected AttrBean(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    /**
     * Static creator that the Parcelable contract requires; Android rebuilds instances through it
     * via the Parcel constructor.
     */
    public static final Parcelable.Creator<AttrBean> CREATOR = new Parcelable.Creator<AttrBean>() {
        @Override
        public AttrBean createFromParcel(Parcel source) {
            return new AttrBean(source);
        }

        @Override
        public AttrBean[] newArray(int size) {
            return new AttrBean[size];
        }
    };
}
