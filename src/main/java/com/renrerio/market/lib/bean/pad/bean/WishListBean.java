/*
 * List of intent summaries: each entry carries names, labels, a picture URL, a total amount, a
 * creation time and goods with a picture URL and price.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable but ListBean and its goods class are, so a single entry can
 * go through Java serialization while a whole WishListBean cannot.
 */
public class WishListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String intentName;
        private String customerName;
        private String customerMobile;
        private String customerCommunityName;
        private String houseTypeName;
        private String suiteStyleName;
        private String familyNumName;
        private String pictureUrl;
        /**
         * The total is a string while each goods itemPrice is a double, so comparing or summing
         * them needs a conversion first.
         */
        private String totalAmt;
        private long createTime;
        /**
         * Nothing in the class swaps a null list for an empty one, so iterating it needs a null
         * check.
         */
        private List<SearchIntentOrderFroYzsGoodsDtoListBean> searchIntentOrderFroYzsGoodsDtoList;

        public int getId() {
            return id;
        }

        public String getIntentName() {
            return intentName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getCustomerCommunityName() {
            return customerCommunityName;
        }

        public String getHouseTypeName() {
            return houseTypeName;
        }

        public String getSuiteStyleName() {
            return suiteStyleName;
        }

        public String getFamilyNumName() {
            return familyNumName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<SearchIntentOrderFroYzsGoodsDtoListBean> getSearchIntentOrderFroYzsGoodsDtoList() {
            return searchIntentOrderFroYzsGoodsDtoList;
        }

        public static class SearchIntentOrderFroYzsGoodsDtoListBean implements Serializable {

            private String itemPictureUrl;
            private double itemPrice;

            public String getItemPictureUrl() {
                return itemPictureUrl;
            }

            public double getItemPrice() {
                return itemPrice;
            }
        }
    }
}
