/*
 * Holds the detail record of one commodity and moves it between Android components as a
 * Parcelable. The record covers ids, category, brand, product group, industry, prices, sizes and
 * text, plus lists of pictures and attributes. writeToParcel and the Parcel constructor mirror
 * each other field by field, thirty-four fields in all. MoreCommodityDetailsBean rebuilds lists of
 * these through CREATOR. Four fields are typed Object and travel through writeValue and readValue.
 * The rest use typed calls for ints, strings, doubles and typed lists.
 */
package com.renrerio.market.lib.bean.pad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SingleCommodityDetailsBean implements Parcelable {

    /**
     * The int fields default to 0, so an id that was never set cannot be told apart from an id of
     * 0.
     */
    private int itemId;
    private int memberId;
    private int cid;
    private String cidName;
    private int brandId;
    private String brandEn;
    private String brandName;
    private String brandLogo;
    private String productGroupCode;
    private String productGroupName;
    private String insdustryName;
    private String insdustryCode;
    /**
     * This field is typed Object, so any value can be stored. Parcelling only works for types
     * Parcel.writeValue supports, such as null, String, boxed numbers, Map, List, Parcelable or
     * Serializable. Anything else makes writeToParcel throw.
     */
    private Object marketPrice;
    private String itemUnit;
    private int itemSkuId;
    private String productCode;
    private String itemModel;
    /**
     * attrSale, comments and majorPicture follow the same rule as marketPrice: they are parcelled
     * with writeValue, so each must hold a type Parcel can marshal.
     */
    private Object attrSale;
    private String itemName;
    private int padProductGroupId;
    private String padProductGroupName;
    private String ad;
    private Object comments;
    /**
     * The other three prices are doubles, but this one is a string. It is parcelled with
     * writeString and may be null, while the doubles default to 0.0.
     */
    private String tvSalesPrice;
    private double tvCrossedPrice;
    private double weiSalesPrice;
    private double weiCrossedPrice;
    private Object majorPicture;
    /**
     * Length, width, height and itemSpecUnit are plain strings that are passed through as they
     * are, with nothing here parsing or checking them.
     */
    private String itemLength;
    private String itemWidth;
    private String itemHeight;
    private String itemSpecUnit;
    /**
     * Elements are parcelled through PictureDtoListBean.CREATOR, and a null list stays null after
     * a round trip.
     */
    private List<PictureDtoListBean> pictureDtoList;
    /**
     * Rebuilt through AttrBean.CREATOR, so AttrBean must be Parcelable and expose that field.
     */
    private List<AttrBean> attr;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCidName() {
        return cidName;
    }

    public void setCidName(String cidName) {
        this.cidName = cidName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandEn() {
        return brandEn;
    }

    public void setBrandEn(String brandEn) {
        this.brandEn = brandEn;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public void setProductGroupCode(String productGroupCode) {
        this.productGroupCode = productGroupCode;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public String getInsdustryName() {
        return insdustryName;
    }

    public void setInsdustryName(String insdustryName) {
        this.insdustryName = insdustryName;
    }

    public String getInsdustryCode() {
        return insdustryCode;
    }

    public void setInsdustryCode(String insdustryCode) {
        this.insdustryCode = insdustryCode;
    }

    /**
     * Returns whatever type was stored or unparcelled, so callers must check the type before
     * casting.
     */
    public Object getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Object marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public int getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(int itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getItemModel() {
        return itemModel;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }

    public Object getAttrSale() {
        return attrSale;
    }

    public void setAttrSale(Object attrSale) {
        this.attrSale = attrSale;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getPadProductGroupId() {
        return padProductGroupId;
    }

    public void setPadProductGroupId(int padProductGroupId) {
        this.padProductGroupId = padProductGroupId;
    }

    public String getPadProductGroupName() {
        return padProductGroupName;
    }

    public void setPadProductGroupName(String padProductGroupName) {
        this.padProductGroupName = padProductGroupName;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public String getTvSalesPrice() {
        return tvSalesPrice;
    }

    public void setTvSalesPrice(String tvSalesPrice) {
        this.tvSalesPrice = tvSalesPrice;
    }

    public double getTvCrossedPrice() {
        return tvCrossedPrice;
    }

    public void setTvCrossedPrice(double tvCrossedPrice) {
        this.tvCrossedPrice = tvCrossedPrice;
    }

    public double getWeiSalesPrice() {
        return weiSalesPrice;
    }

    public void setWeiSalesPrice(double weiSalesPrice) {
        this.weiSalesPrice = weiSalesPrice;
    }

    public double getWeiCrossedPrice() {
        return weiCrossedPrice;
    }

    public void setWeiCrossedPrice(double weiCrossedPrice) {
        this.weiCrossedPrice = weiCrossedPrice;
    }

    public Object getMajorPicture() {
        return majorPicture;
    }

    public void setMajorPicture(Object majorPicture) {
        this.majorPicture = majorPicture;
    }

    public List<PictureDtoListBean> getPictureDtoList() {
        return pictureDtoList;
    }

    public void setPictureDtoList(List<PictureDtoListBean> pictureDtoList) {
        this.pictureDtoList = pictureDtoList;
    }

    public List<AttrBean> getAttr() {
        return attr;
    }

    public void setAttr(List<AttrBean> attr) {
        this.attr = attr;
    }

    public String getItemLength() {
        return itemLength;
    }

    public void setItemLength(String itemLength) {
        this.itemLength = itemLength;
    }

    public String getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(String itemWidth) {
        this.itemWidth = itemWidth;
    }

    public String getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(String itemHeight) {
        this.itemHeight = itemHeight;
    }

    public String getItemSpecUnit() {
        return itemSpecUnit;
    }

    public void setItemSpecUnit(String itemSpecUnit) {
        this.itemSpecUnit = itemSpecUnit;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout, and the constructor reads in the same sequence:
        // readInt for ints, readString for strings, readDouble for doubles, readValue for the
        // Object fields and createTypedArrayList for the lists. Inserting, removing or reordering
        // a line here without the same change there moves every later read onto the wrong bytes.
        dest.writeInt(this.itemId);
        dest.writeInt(this.memberId);
        dest.writeInt(this.cid);
        dest.writeString(this.cidName);
        dest.writeInt(this.brandId);
        dest.writeString(this.brandEn);
        dest.writeString(this.brandName);
        dest.writeString(this.brandLogo);
        dest.writeString(this.productGroupCode);
        dest.writeString(this.productGroupName);
        dest.writeString(this.insdustryName);
        dest.writeString(this.insdustryCode);
        // writeValue writes a type tag before the value, so the reader learns the type at run
        // time. Null has its own tag and reads back as null.
        dest.writeValue(this.marketPrice);
        dest.writeString(this.itemUnit);
        dest.writeInt(this.itemSkuId);
        dest.writeString(this.productCode);
        dest.writeString(this.itemModel);
        dest.writeValue(this.attrSale);
        dest.writeString(this.itemName);
        dest.writeInt(this.padProductGroupId);
        dest.writeString(this.padProductGroupName);
        dest.writeString(this.ad);
        dest.writeValue(this.comments);
        dest.writeString(this.tvSalesPrice);
        dest.writeDouble(this.tvCrossedPrice);
        dest.writeDouble(this.weiSalesPrice);
        dest.writeDouble(this.weiCrossedPrice);
        dest.writeValue(this.majorPicture);
        dest.writeString(this.itemLength);
        dest.writeString(this.itemWidth);
        dest.writeString(this.itemHeight);
        dest.writeString(this.itemSpecUnit);
        // writeTypedList writes the list size, then each element through its own writeToParcel. A
        // null list is written as size -1.
        dest.writeTypedList(this.pictureDtoList);
        dest.writeTypedList(this.attr);
    }

    /**
     * Leaves ints at 0, doubles at 0.0 and every reference field null until the setters run.
     */
    public SingleCommodityDetailsBean() {
    }

    protected SingleCommodityDetailsBean(Parcel in) {
        this.itemId = in.readInt();
        this.memberId = in.readInt();
        this.cid = in.readInt();
        this.cidName = in.readString();
        this.brandId = in.readInt();
        this.brandEn = in.readString();
        this.brandName = in.readString();
        this.brandLogo = in.readString();
        this.productGroupCode = in.readString();
        this.productGroupName = in.readString();
        this.insdustryName = in.readString();
        this.insdustryCode = in.readString();
        // readValue needs a class loader to rebuild Parcelable or Serializable values, and this
        // class's own loader is passed for that.
        this.marketPrice = in.readValue(SingleCommodityDetailsBean.class.getClassLoader());
        this.itemUnit = in.readString();
        this.itemSkuId = in.readInt();
        this.productCode = in.readString();
        this.itemModel = in.readString();
        this.attrSale = in.readValue(SingleCommodityDetailsBean.class.getClassLoader());
        this.itemName = in.readString();
        this.padProductGroupId = in.readInt();
        this.padProductGroupName = in.readString();
        this.ad = in.readString();
        this.comments = in.readValue(SingleCommodityDetailsBean.class.getClassLoader());
        this.tvSalesPrice = in.readString();
        // The three doubles are read in the order they were written: tvCrossedPrice, then
        // weiSalesPrice, then weiCrossedPrice.
        this.tvCrossedPrice = in.readDouble();
        this.weiSalesPrice = in.readDouble();
        this.weiCrossedPrice = in.readDouble();
        this.majorPicture = in.readValue(SingleCommodityDetailsBean.class.getClassLoader());
        this.itemLength = in.readString();
        this.itemWidth = in.readString();
        this.itemHeight = in.readString();
        this.itemSpecUnit = in.readString();
        // Returns null when the size marker is -1. Otherwise it returns an ArrayList filled by
        // PictureDtoListBean.CREATOR.
        this.pictureDtoList = in.createTypedArrayList(PictureDtoListBean.CREATOR);
        this.attr = in.createTypedArrayList(AttrBean.CREATOR);
    }

    /**
     * Android looks this public static field up by name when unparceling. MoreCommodityDetailsBean
     * also passes it to createTypedArrayList to rebuild its list.
     */
    public static final Parcelable.Creator<SingleCommodityDetailsBean> CREATOR = new Parcelable.Creator<SingleCommodityDetailsBean>() {
        @Override
        public SingleCommodityDetailsBean createFromParcel(Parcel source) {
            return new SingleCommodityDetailsBean(source);
        }

        @Override
        public SingleCommodityDetailsBean[] newArray(int size) {
            return new SingleCommodityDetailsBean[size];
        }
    };
}
