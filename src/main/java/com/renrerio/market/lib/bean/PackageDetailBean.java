/*
 * Groups two read-only row types for a package detail: priced items with a picture and status, and
 * named items with a picture. The outer class has no fields.
 */
package com.renrerio.market.lib.bean;

public class PackageDetailBean {

    public static class PackageDetailListBean {

        private String itemName;
        /**
         * price is a String, so any arithmetic needs it parsed first.
         */
        private String price;
        private String picUrl;
        private int status;

        public String getItemName() {
            return itemName;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class ThirdDimensionalItemsBean {

        private String name;
        private String picUrl;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
