/*
 * Pairs an int SKU id with a model string; the fields are package-private, so same-package code
 * can bypass the accessors, and RecordContrastBody keeps a list of these.
 */
package com.renrerio.market.lib.bean.pad.body;

public class ContrastCommoditBody {
    int itemSkuId;
    String itemModel;

    public int getItemSkuId() {
        return itemSkuId;
    }

    public void setItemSkuId(int itemSkuId) {
        this.itemSkuId = itemSkuId;
    }

    public String getItemModel() {
        return itemModel;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }
}
