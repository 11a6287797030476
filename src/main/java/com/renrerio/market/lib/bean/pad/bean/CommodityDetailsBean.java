/*
 * Parcelable aggregate of image URLs, a nested CommodityDetailInfoBean, two more nested beans, a
 * list of feature videos, and a group id and name. writeToParcel flattens each part with the
 * Parcel call that matches its type (string list, nested Parcelable, typed list or string). The
 * Parcel constructor reads the parts back with the paired calls in the same order. toString prints
 * every part.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommodityDetailsBean implements Parcelable {

    /**
     * The first five fields have package access, so classes in this package can reach them without
     * the accessors.
     */
    List<String> imgUrlList;
    CommodityDetailInfoBean paperPriceGoodsInfoDto;
    SellerItemEditDtoBean sellerItemEditDto;
    ListPriceLabelAttrBean goodsLabel;

    List<ItemFeatureVideoListBean> itemFeatureVideoList;
    private String padProductGroupId;
    private String padProductGroupName;


    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public CommodityDetailInfoBean getPaperPriceGoodsInfoDto() {
        return paperPriceGoodsInfoDto;
    }

    public void setPaperPriceGoodsInfoDto(CommodityDetailInfoBean paperPriceGoodsInfoDto) {
        this.paperPriceGoodsInfoDto = paperPriceGoodsInfoDto;
    }

    public SellerItemEditDtoBean getSellerItemEditDto() {
        return sellerItemEditDto;
    }

    public void setSellerItemEditDto(SellerItemEditDtoBean sellerItemEditDto) {
        this.sellerItemEditDto = sellerItemEditDto;
    }

    public ListPriceLabelAttrBean getGoodsLabel() {
        return goodsLabel;
    }

    public void setGoodsLabel(ListPriceLabelAttrBean goodsLabel) {
        this.goodsLabel = goodsLabel;
    }

    public List<ItemFeatureVideoListBean> getItemFeatureVideoList() {
        return itemFeatureVideoList;
    }

    public void setItemFeatureVideoList(List<ItemFeatureVideoListBean> itemFeatureVideoList) {
        this.itemFeatureVideoList = itemFeatureVideoList;
    }

    public String getPadProductGroupId() {
        return padProductGroupId;
    }

    public void setPadProductGroupId(String padProductGroupId) {
        this.padProductGroupId = padProductGroupId;
    }

    public String getPadProductGroupName() {
        return padProductGroupName;
    }

    public void setPadProductGroupName(String padProductGroupName) {
        this.padProductGroupName = padProductGroupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.imgUrlList);
        // writeParcelable stores the nested object's class name before its data and writes a null
        // reference as a null marker. On the reading side, readParcelable needs a class loader
        // that can find that class, and it returns null for the marker.
        dest.writeParcelable(this.paperPriceGoodsInfoDto, flags);
        dest.writeParcelable(this.sellerItemEditDto, flags);
        dest.writeParcelable(this.goodsLabel, flags);
        // writeTypedList writes each element's data without its class name. The reader must
        // therefore supply ItemFeatureVideoListBean.CREATOR, and every element comes back as that
        // type.
        dest.writeTypedList(this.itemFeatureVideoList);
        dest.writeString(this.padProductGroupId);
        dest.writeString(this.padProductGroupName);
    }

    public CommodityDetailsBean() {
    }

    /**
     * Each read mirrors the matching write in writeToParcel at the same position. Any new field
     * must be added to both methods at the same place.
     */
    protected CommodityDetailsBean(Parcel in) {
        this.imgUrlList = in.createStringArrayList();
        this.paperPriceGoodsInfoDto = in.readParcelable(CommodityDetailInfoBean.class.getClassLoader());
        this.sellerItemEditDto = in.readParcelable(SellerItemEditDtoBean.class.getClassLoader());
        this.goodsLabel = in.readParcelable(ListPriceLabelAttrBean.class.getClassLoader());
        this.itemFeatureVideoList = in.createTypedArrayList(ItemFeatureVideoListBean.CREATOR);
        this.padProductGroupId = in.readString();
        this.padProductGroupName = in.readString();
    }

    public static final Parcelable.Creator<CommodityDetailsBean> CREATOR = new Parcelable.Creator<CommodityDetailsBean>() {
        @Override
        public CommodityDetailsBean createFromParcel(Parcel source) {
            return new CommodityDetailsBean(source);
        }

        @Override
        public CommodityDetailsBean[] newArray(int size) {
            return new CommodityDetailsBean[size];
        }
    };

    @Override
    public String toString() {
        // Strings are wrapped in single quotes so that empty values stay visible. Nested beans and
        // lists print through their own toString.
        return "CommodityDetailsBean{" +
                "imgUrlList=" + imgUrlList +
                ", paperPriceGoodsInfoDto=" + paperPriceGoodsInfoDto +
                ", sellerItemEditDto=" + sellerItemEditDto +
                ", goodsLabel=" + goodsLabel +
                ", itemFeatureVideoList=" + itemFeatureVideoList +
                ", padProductGroupId='" + padProductGroupId + '\'' +
                ", padProductGroupName='" + padProductGroupName + '\'' +
                '}';
    }
}
