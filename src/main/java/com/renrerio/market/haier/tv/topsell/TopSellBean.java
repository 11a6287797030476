/*
 * Groups the top-seller data; the nested SellWellsBean holds one product's image address, model
 * and TV sale price, all kept as the text received.
 */
package com.renrerio.market.haier.tv.topsell;

/**
 * 热销排行
 */
public class TopSellBean {

    /**
     * 一件热销商品
     */
    public static class SellWellsBean {
        private String imgUrl;
        private String productModel;
        private String tvSalesPrice;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductModel() {
            return productModel;
        }

        public String getTvSalesPrice() {
            return tvSalesPrice;
        }
    }
}
