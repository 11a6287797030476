/*
 * Holds changes for an entry selected by the int id: name, remark, share flag, set id, member id,
 * authorization code and two amounts, plus a list of goods lines in a nested bean. Unlike the
 * create and input bodies, the two amounts are doubles, and neither class here implements
 * Serializable.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class EditWishBody {
    private List<UpdateIntentOrderByIdGoodsDtoListBean> updateIntentOrderByIdGoodsDtoList;
    private String intentName;
    /**
     * realSalePrice and totalAmt are doubles, so a value like 0.1 is held as its nearest binary
     * double and unset amounts read as 0.0.
     */
    private double realSalePrice;
    private double totalAmt;
    private String remark;
    /**
     * id is an int defaulting to 0, so an object whose id was never set still carries a value.
     */
    private int id;
    private int memberId;
    private int shareRemark;
    private int setId;

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(double totalAmt) {
        this.totalAmt = totalAmt;
    }

    /**
     * Declared among the accessors rather than with the other fields; the placement changes
     * nothing, and it is an ordinary private field.
     */
    private String authorizationCode;


    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public double getRealSalePrice() {
        return realSalePrice;
    }

    public void setRealSalePrice(double realSalePrice) {
        this.realSalePrice = realSalePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getShareRemark() {
        return shareRemark;
    }

    public void setShareRemark(int shareRemark) {
        this.shareRemark = shareRemark;
    }



    public List<UpdateIntentOrderByIdGoodsDtoListBean> getUpdateIntentOrderByIdGoodsDtoList() {
        return updateIntentOrderByIdGoodsDtoList;
    }

    /**
     * Keeps the caller's list reference; the elements carry the same five fields as the create
     * body's goods lines, with install fee and optional flag as strings.
     */
    public void setUpdateIntentOrderByIdGoodsDtoList(List<UpdateIntentOrderByIdGoodsDtoListBean> updateIntentOrderByIdGoodsDtoList) {
        this.updateIntentOrderByIdGoodsDtoList = updateIntentOrderByIdGoodsDtoList;
    }

    /**
     * Not Serializable, unlike the goods-line classes of the create and input bodies; static, so
     * it needs no EditWishBody instance.
     */
    public static class UpdateIntentOrderByIdGoodsDtoListBean {
        private String installFee;
        private String isOptionalSelf;
        private int itemId;
        private int itemQty;
        private int itemSkuId;

        public String getInstallFee() {
            return installFee;
        }

        public void setInstallFee(String installFee) {
            this.installFee = installFee;
        }

        public String getIsOptionalSelf() {
            return isOptionalSelf;
        }

        public void setIsOptionalSelf(String isOptionalSelf) {
            this.isOptionalSelf = isOptionalSelf;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getItemQty() {
            return itemQty;
        }

        public void setItemQty(int itemQty) {
            this.itemQty = itemQty;
        }

        public int getItemSkuId() {
            return itemSkuId;
        }

        public void setItemSkuId(int itemSkuId) {
            this.itemSkuId = itemSkuId;
        }
    }
}
