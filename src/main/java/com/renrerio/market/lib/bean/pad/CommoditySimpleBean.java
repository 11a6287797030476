/*
 * Holds a compact product reference: item and SKU ids, group name, id and description, and an x
 * and y position as ints. It is Parcelable so it can pass between Android components;
 * writeToParcel and the Parcel constructor handle the seven fields in one fixed order. No method
 * here reads the position or relates it to other fields; they are only stored and returned.
 */
package com.renrerio.market.lib.bean.pad;

import android.os.Parcel;
import android.os.Parcelable;

public class CommoditySimpleBean implements Parcelable {
    private String itemId;
    private int itemSkuId;
    private String productGroupName;
    private String productGroupId;
    /**
     * Whole-number coordinates; any fractional position has to be rounded before it is set here.
     */
    private int locatedX;
    private int locatedY;
    private String productGroupDesc;

    public String getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(String productGroupId) {
        this.productGroupId = productGroupId;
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

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public int getLocatedX() {
        return locatedX;
    }

    public void setLocatedX(int locatedX) {
        this.locatedX = locatedX;
    }

    public int getLocatedY() {
        return locatedY;
    }

    public void setLocatedY(int locatedY) {
        this.locatedY = locatedY;
    }

    /**
     * The order here is itemId, itemSkuId, productGroupName, productGroupId, locatedX, locatedY,
     * productGroupDesc, with strings and ints mixed. It must match the Parcel constructor read for
     * read. Swapping the two group strings on one side only would silently exchange name and id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeInt(this.itemSkuId);
        dest.writeString(this.productGroupName);
        dest.writeString(this.productGroupId);
        dest.writeInt(this.locatedX);
        dest.writeInt(this.locatedY);
        dest.writeString(this.productGroupDesc);
    }

    public CommoditySimpleBean() {
    }

    protected CommoditySimpleBean(Parcel in) {
        this.itemId = in.readString();
        this.itemSkuId = in.readInt();
        this.productGroupName = in.readString();
        this.productGroupId = in.readString();
        this.locatedX = in.readInt();
        this.locatedY = in.readInt();
        this.productGroupDesc = in.readString();
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild single beans and
     * arrays from a Parcel.
     */
    public static final Creator<CommoditySimpleBean> CREATOR = new Creator<CommoditySimpleBean>() {
        @Override
        public CommoditySimpleBean createFromParcel(Parcel source) {
            return new CommoditySimpleBean(source);
        }

        @Override
        public CommoditySimpleBean[] newArray(int size) {
            return new CommoditySimpleBean[size];
        }
    };

    public String getProductGroupDesc() {
        return productGroupDesc;
    }

    public void setProductGroupDesc(String productGroupDesc) {
        this.productGroupDesc = productGroupDesc;
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
