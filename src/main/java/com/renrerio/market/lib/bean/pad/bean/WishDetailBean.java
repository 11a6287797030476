/*
 * Read-only detail of one intent order: set and customer ids, intentName, customer name and
 * mobile, community, house type, suite style and familyNumName labels, a sale price, a remark, an
 * order count, a creation time and the item list. No field has a setter, so a new instance holds
 * zeros and nulls.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.util.List;

public class WishDetailBean {

    private int setId;
    private String intentName;
    private int retailCustomerId;
    private String customerName;
    private String customerMobile;
    private String customerCommunityName;
    private String houseTypeName;
    private String suiteStyleName;
    private String familyNumName;
    /**
     * Boxed Double, unlike the primitive item prices, so it can be null; assigning
     * getRealSalePrice() to a double unboxes it and throws NullPointerException when it is null.
     */
    private Double realSalePrice;
    private String remark;
    private int orderCount;
    /**
     * Kept as a raw long; this class does no conversion to a date.
     */
    private long createTime;
    private List<GetIntentOrderByIdForYzsDtoListBean> getIntentOrderByIdForYzsDtoList;

    public int getSetId() {
        return setId;
    }

    public String getIntentName() {
        return intentName;
    }

    public int getRetailCustomerId() {
        return retailCustomerId;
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

    public Double getRealSalePrice() {
        return realSalePrice;
    }

    public String getRemark() {
        return remark;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<GetIntentOrderByIdForYzsDtoListBean> getGetIntentOrderByIdForYzsDtoList() {
        return getIntentOrderByIdForYzsDtoList;
    }

    /**
     * One item row: ids, name, model, picture URL, price, quantity, product group id and name,
     * install fee and two flags.
     */
    public static class GetIntentOrderByIdForYzsDtoListBean {

        private String itemId;
        private int itemSkuId;
        private String itemName;
        private String itemModel;
        private String itemPictureUrl;
        private double itemPrice;
        private int itemQty;
        private String productGroupId;
        private String productGroupName;
        /**
         * installFee and isOptionalSelf are strings while buySameProductFlag is an int, so callers
         * parse or compare each in its own way.
         */
        private String installFee;
        private String isOptionalSelf;
        private int buySameProductFlag;

        public String getItemId() {
            return itemId;
        }

        public int getItemSkuId() {
            return itemSkuId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemModel() {
            return itemModel;
        }

        public String getItemPictureUrl() {
            return itemPictureUrl;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public int getItemQty() {
            return itemQty;
        }

        public String getProductGroupId() {
            return productGroupId;
        }

        public String getProductGroupName() {
            return productGroupName;
        }

        public String getInstallFee() {
            return installFee;
        }

        public String getIsOptionalSelf() {
            return isOptionalSelf;
        }

        public int getBuySameProductFlag() {
            return buySameProductFlag;
        }
    }
}
