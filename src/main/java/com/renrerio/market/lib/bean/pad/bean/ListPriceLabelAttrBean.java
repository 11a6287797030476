/*
 * Parcelable wrapper around a list of AttrBean name and value pairs.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ListPriceLabelAttrBean implements Parcelable {

    /**
     * Read-only; no setter exists.
     */
    private List<AttrBean> attr;

    public List<AttrBean> getAttr() {
        return attr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element goes through AttrBean's own writeToParcel, and the constructor rebuilds
        // them with AttrBean.CREATOR; a null list is written as a marker and read back as null.
        dest.writeTypedList(this.attr);
    }

    public ListPriceLabelAttrBean() {
    }

    protected ListPriceLabelAttrBean(Parcel in) {
        this.attr = in.createTypedArrayList(AttrBean.CREATOR);
    }

    public static final Parcelable.Creator<ListPriceLabelAttrBean> CREATOR = new Parcelable.Creator<ListPriceLabelAttrBean>() {
        @Override
        public ListPriceLabelAttrBean createFromParcel(Parcel source) {
            return new ListPriceLabelAttrBean(source);
        }

        @Override
        public ListPriceLabelAttrBean[] newArray(int size) {
            return new ListPriceLabelAttrBean[size];
        }
    };
}
