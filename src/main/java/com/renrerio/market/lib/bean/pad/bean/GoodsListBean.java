/*
 * Read-only order goods list: an order price and product entries, each with a name, model, image
 * URL, price, a label of attributes and a nested SKU holder.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.util.List;

public class GoodsListBean {

    private double orderPrice;
    private List<ProductListBean> productList;

    public double getOrderPrice() {
        return orderPrice;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {

        private String itemName;
        private String itemModel;
        private String padProductUrl;
        private double padProductPrice;
        /**
         * Reuses the Parcelable ListPriceLabelAttrBean, whose attr list holds name and value
         * pairs.
         */
        private ListPriceLabelAttrBean goodsLabel;
        private ItemCommonInfoBean itemCommonInfo;

        public String getItemName() {
            return itemName;
        }

        public String getItemModel() {
            return itemModel;
        }

        public String getPadProductUrl() {
            return padProductUrl;
        }

        public double getPadProductPrice() {
            return padProductPrice;
        }

        public ListPriceLabelAttrBean getGoodsLabel() {
            return goodsLabel;
        }

        public ItemCommonInfoBean getItemCommonInfo() {
            return itemCommonInfo;
        }

        /**
         * Wraps a single SKU id; reaching it as getItemCommonInfo().getItemSkuId() throws
         * NullPointerException when the wrapper is null.
         */
        public static class ItemCommonInfoBean {

            private int itemSkuId;

            public int getItemSkuId() {
                return itemSkuId;
            }
        }
    }
}
