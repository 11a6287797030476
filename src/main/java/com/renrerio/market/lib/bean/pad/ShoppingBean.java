/*
 * Mutable holder that pairs a price with two groupings of items: a list of item lists and a list
 * of group beans. Nothing here links the two lists or checks that the price matches their
 * contents, so callers must keep them consistent.
 */
package com.renrerio.market.lib.bean.pad;

import java.util.List;

public class ShoppingBean {
    private List<List<CommodityBean>> goodsGroupList;
    private double price;
    private List<CommodityGroupBean> productGroupList;

    public List<List<CommodityBean>> getGoodsGroupList() {
        return goodsGroupList;
    }

    public void setGoodsGroupList(List<List<CommodityBean>> goodsGroupList) {
        this.goodsGroupList = goodsGroupList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<CommodityGroupBean> getProductGroupList() {
        return productGroupList;
    }

    public void setProductGroupList(List<CommodityGroupBean> productGroupList) {
        this.productGroupList = productGroupList;
    }
}
