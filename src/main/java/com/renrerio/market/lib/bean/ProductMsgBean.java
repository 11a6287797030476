/*
 * Holds basic item data, with plain getters and setters: a name, the SKU, brand and item ids, and
 * an industry code and name.
 */
package com.renrerio.market.lib.bean;

//产品信息
public class ProductMsgBean {
    /**
     * Fields have no access modifier, so other classes in this package can read and write them
     * directly, bypassing the setters.
     */
    String  itemName;//产品名称
    /**
     * The int ids default to 0 when never set, so a stored 0 cannot be told apart from an unset
     * id.
     */
    int  itemSkuId;
    int  brandId;//品牌id
    String insdustryCode;//产品行业
    String insdustryName;//产品行业名称
    int  itemId;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(int itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getInsdustryCode() {
        return insdustryCode;
    }

    public void setInsdustryCode(String insdustryCode) {
        this.insdustryCode = insdustryCode;
    }

    public String getInsdustryName() {
        return insdustryName;
    }

    public void setInsdustryName(String insdustryName) {
        this.insdustryName = insdustryName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
