package com.renrerio.market.lib.bean;

/**
 * Carries the item fields for a share-poster request. Every field is a string, including itemId
 * and price, so numbers are kept as text exactly as the caller formats them.
 */
public class GetSharePlaybillRequest {

    private String itemId;
    private String itemName;
    private String pictureUrl;
    /**
     * Stored as given: "1999.00" stays that exact string, with no parsing or rounding.
     */
    private String price;
    private String productCode;
    private String productGroup;
    /**
     * attribute has a setter but no getter, so it cannot be read back through this class's
     * accessors.
     */
    private String attribute;
    /**
     * Free text; the setter accepts any value without checks.
     */
    private String type;
    /**
     * shareUrl has a getter but no setter, so it stays null unless some code writes the field
     * directly.
     */
    private String shareUrl;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
