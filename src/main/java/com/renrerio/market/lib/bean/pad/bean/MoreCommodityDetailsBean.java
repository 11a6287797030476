/*
 * Wraps a list of SingleCommodityDetailsBean so a batch of commodity details can be passed as one
 * Parcelable. Each element is written through its own writeToParcel and rebuilt through
 * SingleCommodityDetailsBean.CREATOR.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MoreCommodityDetailsBean implements Parcelable {

    List<SingleCommodityDetailsBean> singleCommodityDetailsBeans;

    public List<SingleCommodityDetailsBean> getSingleCommodityDetailsBeans() {
        return singleCommodityDetailsBeans;
    }

    public void setSingleCommodityDetailsBeans(List<SingleCommodityDetailsBean> singleCommodityDetailsBeans) {
        this.singleCommodityDetailsBeans = singleCommodityDetailsBeans;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a size marker of -1 and comes back null. An empty list comes
        // back as an empty list.
        dest.writeTypedList(this.singleCommodityDetailsBeans);
    }

    public MoreCommodityDetailsBean() {
    }

    protected MoreCommodityDetailsBean(Parcel in) {
        this.singleCommodityDetailsBeans = in.createTypedArrayList(SingleCommodityDetailsBean.CREATOR);
    }

    public static final Parcelable.Creator<MoreCommodityDetailsBean> CREATOR = new Parcelable.Creator<MoreCommodityDetailsBean>() {
        @Override
        public MoreCommodityDetailsBean createFromParcel(Parcel source) {
            return new MoreCommodityDetailsBean(source);
        }

        @Override
        public MoreCommodityDetailsBean[] newArray(int size) {
            return new MoreCommodityDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
