/*
 * Carries one product's data: ids, name, image link, two prices, group, count, install fee, model
 * strings, selection flags and quantity. It implements Parcelable so instances can travel in
 * Android Intents and Bundles. writeToParcel and the Parcel constructor must write and read the
 * same eighteen fields in the same order, since a Parcel holds no field names. Equality is decided
 * by itemId alone, so list lookups treat two beans for the same item as one even when their other
 * fields differ.
 */
package com.renrerio.market.lib.bean.pad;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityBean implements Parcelable {
    private String itemId;
    private int itemSkuId;
    private String itemName;
    private String padProductUrl;
    private double padProductPrice;
    private double tvSalesPrice;
    private String padProductGroupId;
    private String padProductGroupName;
    private int padProductCount;
    private String installFee;
    private String model;
    private String itemModel;
    private boolean selfSelect;
    private int buySameProductFlag;
    /**
     * Starts true, and select starts false, for beans built with the no-argument constructor;
     * beans rebuilt from a Parcel take both values from the parcel instead.
     */
    private boolean madeMajorSelect = true;
    private boolean select = false;
    private String majorPicture;
    private int itemQty;

    public int getBuySameProductFlag() {
        return buySameProductFlag;
    }

    public void setBuySameProductFlag(int buySameProductFlag) {
        this.buySameProductFlag = buySameProductFlag;
    }

    public boolean isMadeMajorSelect() {
        return madeMajorSelect;
    }

    public void setMadeMajorSelect(boolean madeMajorSelect) {
        this.madeMajorSelect = madeMajorSelect;
    }

    /**
     * Leaves every field at its Java default except the two initialized selection flags, so
     * callers fill the rest through setters.
     */
    public CommodityBean() {
    }

    public String getItemModel() {
        return itemModel;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getTvSalesPrice() {
        return tvSalesPrice;
    }

    public String getMajorPicture() {
        return majorPicture;
    }

    public void setMajorPicture(String majorPicture) {
        this.majorPicture = majorPicture;
    }

    public boolean isSelfSelect() {
        return selfSelect;
    }

    public void setSelfSelect(boolean selfSelect) {
        this.selfSelect = selfSelect;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(int itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPadProductUrl() {
        return padProductUrl;
    }

    public void setPadProductUrl(String padProductUrl) {
        this.padProductUrl = padProductUrl;
    }

    public double getPadProductPrice() {
        return padProductPrice;
    }

    public void setPadProductPrice(double padProductPrice) {
        this.padProductPrice = padProductPrice;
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

    public int getPadProductCount() {
        return padProductCount;
    }

    public void setPadProductCount(int padProductCount) {
        this.padProductCount = padProductCount;
    }

    public String getInstallFee() {
        return installFee;
    }

    public void setInstallFee(String installFee) {
        this.installFee = installFee;
    }

    /**
     * Compares only itemId with the other bean's itemId. Two beans with itemId "A100" but SKU ids
     * 1 and 2 are equal, so List.contains or remove on a list of these beans matches by item, not
     * by SKU.
     */
    @Override
    public boolean equals(Object other) {
        if (this.itemId.equals(((CommodityBean) other).getItemId())) {
            return true;
        } else {
            return false;
        }
    }

    public void setTvSalesPrice(double tvSalesPrice) {
        this.tvSalesPrice = tvSalesPrice;
    }

    /**
     * Includes only the ids, name and group fields; prices, counts and flags are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "CommodityBean{" +
                "itemId='" + itemId + '\'' +
                ", itemSkuId=" + itemSkuId +
                ", itemName='" + itemName + '\'' +
                ", padProductGroupId='" + padProductGroupId + '\'' +
                ", padProductGroupName='" + padProductGroupName + '\'' +
                '}';
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field on
     * only one side shifts every later read, for example reading a string where an int was
     * written.
     */
    protected CommodityBean(Parcel in) {
        itemId = in.readString();
        itemSkuId = in.readInt();
        itemName = in.readString();
        padProductUrl = in.readString();
        padProductPrice = in.readDouble();
        tvSalesPrice = in.readDouble();
        padProductGroupId = in.readString();
        padProductGroupName = in.readString();
        padProductCount = in.readInt();
        installFee = in.readString();
        model = in.readString();
        itemModel = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        selfSelect = in.readByte() != 0;
        buySameProductFlag = in.readInt();
        madeMajorSelect = in.readByte() != 0;
        select = in.readByte() != 0;
        majorPicture = in.readString();
        itemQty = in.readInt();
    }

    /**
     * Android's Parcelable contract looks up this public static CREATOR field to rebuild beans and
     * arrays of beans from a Parcel.
     */
    public static final Creator<CommodityBean> CREATOR = new Creator<CommodityBean>() {
        @Override
        public CommodityBean createFromParcel(Parcel in) {
            return new CommodityBean(in);
        }

        @Override
        public CommodityBean[] newArray(int size) {
            return new CommodityBean[size];
        }
    };

    /**
     * Zero says the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeInt(itemSkuId);
        dest.writeString(itemName);
        dest.writeString(padProductUrl);
        dest.writeDouble(padProductPrice);
        dest.writeDouble(tvSalesPrice);
        dest.writeString(padProductGroupId);
        dest.writeString(padProductGroupName);
        dest.writeInt(padProductCount);
        dest.writeString(installFee);
        dest.writeString(model);
        dest.writeString(itemModel);
        dest.writeByte((byte) (selfSelect ? 1 : 0));
        dest.writeInt(buySameProductFlag);
        dest.writeByte((byte) (madeMajorSelect ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(majorPicture);
        dest.writeInt(itemQty);
    }
}
