/*
 * Parcelable detail record for one item: a model string, a group name, a sales price kept as text
 * and a list of feature strings. writeToParcel and the Parcel constructor share one field order.
 * CommodityDetailsBean nests an instance of this class through writeParcelable.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommodityDetailInfoBean implements Parcelable {

    /**
     * These fields have package access, so classes in this package can read and set them without
     * the accessors.
     */
    String itemModel;
    String productGroupName;

    /**
     * The price is held as a String, so any formatting or parsing is up to the caller.
     */
    String tvSalesPrice;
    List<String> itemFeatureList;

    public String getItemModel() {
        return itemModel;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }


    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }


    public String getTvSalesPrice() {
        return tvSalesPrice;
    }

    public void setTvSalesPrice(String tvSalesPrice) {
        this.tvSalesPrice = tvSalesPrice;
    }

    public List<String> getItemFeatureList() {
        return itemFeatureList;
    }

    public void setItemFeatureList(List<String> itemFeatureList) {
        this.itemFeatureList = itemFeatureList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemModel);
        dest.writeString(this.productGroupName);
        dest.writeString(this.tvSalesPrice);
        dest.writeStringList(this.itemFeatureList);
    }

    public CommodityDetailInfoBean() {
    }

    protected CommodityDetailInfoBean(Parcel in) {
        this.itemModel = in.readString();
        this.productGroupName = in.readString();
        this.tvSalesPrice = in.readString();
        // Pairs with writeStringList above. A null list written there reads back as null, not as
        // an empty list.
        this.itemFeatureList = in.createStringArrayList();
    }

    public static final Parcelable.Creator<CommodityDetailInfoBean> CREATOR = new Parcelable.Creator<CommodityDetailInfoBean>() {
        @Override
        public CommodityDetailInfoBean createFromParcel(Parcel source) {
            return new CommodityDetailInfoBean(source);
        }

        @Override
        public CommodityDetailInfoBean[] newArray(int size) {
            return new CommodityDetailInfoBean[size];
        }
    };
}
