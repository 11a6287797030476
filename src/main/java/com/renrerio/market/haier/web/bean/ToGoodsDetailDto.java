/*
 * Holds the goods-detail arguments sent by the page. It has no setters, so values can only come
 * from code that writes the fields directly.
 */
package com.renrerio.market.haier.web.bean;

/**
 * H5 打开商品详情：{productId, sku, price, mdCode, storeId}
 */
public class ToGoodsDetailDto {
    private long productId;
    private String sku;
    /**
     * Price stays a string, exactly as sent.
     */
    private String price;
    private String mdCode;
    private int storeId;

    public long getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public String getMdCode() {
        return mdCode;
    }

    public int getStoreId() {
        return storeId;
    }
}
