/*
 * List of orders: each carries orderNo, salesmanName, promtionUserName, customer and consignee
 * names and mobiles, an address, a remark, a total quantity, a total amount and item rows with
 * code, model, unit, quantity, price and total.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable while ListBean and ItemListBean are, so orders and their
 * items can be serialized one entry at a time but not through this wrapper.
 */
public class WishOrderListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String orderNo;
        private String salesmanName;
        private String promtionUserName;
        private String customerName;
        private String customerMobile;
        private String consigneeName;
        private String consigneeMobile;
        private String address;
        private String remark;
        /**
         * Quantities are ints but every amount, here and in each item, is a string, so totals must
         * be parsed before any arithmetic.
         */
        private int totalQty;
        private String totalAmt;
        private List<ItemListBean> itemList;

        public String getOrderNo() {
            return orderNo;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public String getPromtionUserName() {
            return promtionUserName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public int getTotalQty() {
            return totalQty;
        }

        public String getTotalAmt() {
            return totalAmt;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        /**
         * Nothing checks that itemTotalAmt equals itemQty times itemPrice; a row with quantity 2
         * and price 10 keeps whatever total string it was given.
         */
        public static class ItemListBean implements Serializable {

            private String productCode;
            private String itemModel;
            private String itemUnit;
            private int itemQty;
            private String itemPrice;
            private String itemTotalAmt;

            public String getProductCode() {
                return productCode;
            }

            public String getItemModel() {
                return itemModel;
            }

            public String getItemUnit() {
                return itemUnit;
            }

            public int getItemQty() {
                return itemQty;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getItemTotalAmt() {
                return itemTotalAmt;
            }
        }
    }
}
