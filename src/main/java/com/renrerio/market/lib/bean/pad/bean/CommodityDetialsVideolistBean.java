/*
 * Parcelable wrapper that carries only a list of ItemFeatureVideoListBean entries between Android
 * components. The list is written as a typed list and rebuilt through the element type's CREATOR.
 * CommodityDetailsBean uses the same scheme for its video list.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommodityDetialsVideolistBean implements Parcelable {
    List<ItemFeatureVideoListBean> itemFeatureVideoList;

    public List<ItemFeatureVideoListBean> getItemFeatureVideoList() {
        return itemFeatureVideoList;
    }

    public void setItemFeatureVideoList(List<ItemFeatureVideoListBean> itemFeatureVideoList) {
        this.itemFeatureVideoList = itemFeatureVideoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.itemFeatureVideoList);
    }

    public CommodityDetialsVideolistBean() {
    }

    protected CommodityDetialsVideolistBean(Parcel in) {
        // Pairs with writeTypedList. A null list is written as a null marker and comes back null
        // rather than empty.
        this.itemFeatureVideoList = in.createTypedArrayList(ItemFeatureVideoListBean.CREATOR);
    }

    public static final Parcelable.Creator<CommodityDetialsVideolistBean> CREATOR = new Parcelable.Creator<CommodityDetialsVideolistBean>() {
        @Override
        public CommodityDetialsVideolistBean createFromParcel(Parcel source) {
            return new CommodityDetialsVideolistBean(source);
        }

        @Override
        public CommodityDetialsVideolistBean[] newArray(int size) {
            return new CommodityDetialsVideolistBean[size];
        }
    };
}
