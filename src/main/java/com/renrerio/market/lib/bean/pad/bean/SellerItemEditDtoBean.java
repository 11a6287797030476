/*
 * Gathers an item's name, model and ad text, a list of feature strings, lists of videos, custom
 * attributes and pictures, and an int SKU id into one Parcelable. writeToParcel and the Parcel
 * constructor use the same field order. Each list of objects is rebuilt through its element type's
 * CREATOR. The fields have package access, so classes in this package can set them directly as
 * well as through the setters.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SellerItemEditDtoBean implements Parcelable {

    List<VideoBean> videoDtoList;
    String itemName;
    String itemModel;
    String ad;
    List<String> tvItemFeatureList;
    List<CustomAttributes> customAttributes;
    /**
     * The element type here is CommodityDetailsPicBean, not the PictureDtoListBean that
     * SingleCommodityDetailsBean uses for its own pictureDtoList.
     */
    List<CommodityDetailsPicBean> pictureDtoList;
    int itemSkuId;

    public List<VideoBean> getVideoDtoList() {
        return videoDtoList;
    }

    public void setVideoDtoList(List<VideoBean> videoDtoList) {
        this.videoDtoList = videoDtoList;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemModel() {
        return itemModel;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public List<String> getTvItemFeatureList() {
        return tvItemFeatureList;
    }

    public void setTvItemFeatureList(List<String> tvItemFeatureList) {
        this.tvItemFeatureList = tvItemFeatureList;
    }

    public List<CustomAttributes> getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(List<CustomAttributes> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public List<CommodityDetailsPicBean> getPictureDtoList() {
        return pictureDtoList;
    }

    public void setPictureDtoList(List<CommodityDetailsPicBean> pictureDtoList) {
        this.pictureDtoList = pictureDtoList;
    }

    public int getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(int itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: two typed lists come first, then three strings, a
        // string list, one more typed list and the int. The constructor must read them back in
        // exactly this sequence.
        dest.writeTypedList(this.videoDtoList);
        dest.writeString(this.itemName);
        dest.writeString(this.itemModel);
        dest.writeString(this.ad);
        // Pairs with createStringArrayList on the read side, and a null list stays null.
        dest.writeStringList(this.tvItemFeatureList);
        dest.writeTypedList(this.customAttributes);
        dest.writeTypedList(this.pictureDtoList);
        dest.writeInt(this.itemSkuId);
    }

    public SellerItemEditDtoBean() {
    }

    protected SellerItemEditDtoBean(Parcel in) {
        // Each createTypedArrayList call needs the element class's CREATOR. If a list's element
        // type changes, the CREATOR named here must change with it.
        this.videoDtoList = in.createTypedArrayList(VideoBean.CREATOR);
        this.itemName = in.readString();
        this.itemModel = in.readString();
        this.ad = in.readString();
        this.tvItemFeatureList = in.createStringArrayList();
        this.customAttributes = in.createTypedArrayList(CustomAttributes.CREATOR);
        this.pictureDtoList = in.createTypedArrayList(CommodityDetailsPicBean.CREATOR);
        this.itemSkuId = in.readInt();
    }

    public static final Parcelable.Creator<SellerItemEditDtoBean> CREATOR = new Parcelable.Creator<SellerItemEditDtoBean>() {
        @Override
        public SellerItemEditDtoBean createFromParcel(Parcel source) {
            return new SellerItemEditDtoBean(source);
        }

        @Override
        public SellerItemEditDtoBean[] newArray(int size) {
            return new SellerItemEditDtoBean[size];
        }
    };
}
