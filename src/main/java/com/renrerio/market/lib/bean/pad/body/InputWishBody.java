/*
 * Holds the same customer, household, suite, salesperson, pricing and remark fields as
 * CreateWishBody, but types the goods lines as the nested InsertIntentOrderForInputGoodsDto
 * instead. Every value is a plain mutable field behind getters and setters with no checking or
 * conversion, and amounts stay strings. Both the outer and nested classes implement Serializable,
 * so the object and its list can go through Java serialization when the list itself is
 * serializable. The two bodies are separate types, so one cannot be passed where the other is
 * expected without copying fields across.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.io.Serializable;
import java.util.List;

public class InputWishBody implements Serializable {
    private String authorizationCode;
    private String cusCode;
    private int customerCommunityId;
    private String customerMobile;
    private String customerName;
    /**
     * familyNumId, houseTypeId and the other int ids start at 0 when never set, so 0 doubles as
     * the missing value.
     */
    private int familyNumId;
    private int houseTypeId;
    private String intentName;
    private String loginCode;
    /**
     * memberId is an int here, as in the other bodies except RecordContrastBody, which keeps it as
     * a string.
     */
    private int memberId;
    /**
     * Amounts are strings, so text such as "12.50" is kept exactly; nothing parses or rounds it,
     * and malformed input passes through.
     */
    private String realSalePrice;
    private String remark;
    private int setId;
    /**
     * shareRemark, sourceClient and sourceSuite are plain ints, so any value is accepted,
     * including 0 from an unset field.
     */
    private int shareRemark;
    private int sourceClient;
    private int sourceSuite;
    private int suiteStyleId;
    private String totalAmt;
    private String retailCustomerId;//踪客id
    private String salesmanId;//业务员id
    private String salesmanName;//业务员name
    private String serveStartTime; //领取的时间
    /**
     * villageName is stored as given; nothing ties it to customerCommunityId.
     */
    private String villageName;

    /**
     * Declared after the scalar fields; a null or empty list is allowed, and the setter keeps the
     * caller's reference without copying.
     */
    private List<InsertIntentOrderForInputGoodsDto> insertIntentOrderForInputGoodsDto;

    public String getRetailCustomerId() {
        return retailCustomerId;
    }

    public void setRetailCustomerId(String retailCustomerId) {
        this.retailCustomerId = retailCustomerId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getCusCode() {
        return cusCode;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
    }

    public int getCustomerCommunityId() {
        return customerCommunityId;
    }

    public void setCustomerCommunityId(int customerCommunityId) {
        this.customerCommunityId = customerCommunityId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getFamilyNumId() {
        return familyNumId;
    }

    public void setFamilyNumId(int familyNumId) {
        this.familyNumId = familyNumId;
    }

    public int getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public String getLoginCode() {
        return loginCode;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getRealSalePrice() {
        return realSalePrice;
    }

    public void setRealSalePrice(String realSalePrice) {
        this.realSalePrice = realSalePrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSalesmanId() {
        return salesmanId;
    }

    public void setSalesmanId(String salesmanId) {
        this.salesmanId = salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getServeStartTime() {
        return serveStartTime;
    }

    public void setServeStartTime(String serveStartTime) {
        this.serveStartTime = serveStartTime;
    }

    public int getSetId() {
        return setId;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public int getShareRemark() {
        return shareRemark;
    }

    public void setShareRemark(int shareRemark) {
        this.shareRemark = shareRemark;
    }

    public int getSourceClient() {
        return sourceClient;
    }

    public void setSourceClient(int sourceClient) {
        this.sourceClient = sourceClient;
    }

    public int getSourceSuite() {
        return sourceSuite;
    }

    public void setSourceSuite(int sourceSuite) {
        this.sourceSuite = sourceSuite;
    }

    public int getSuiteStyleId() {
        return suiteStyleId;
    }

    public void setSuiteStyleId(int suiteStyleId) {
        this.suiteStyleId = suiteStyleId;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public List<InsertIntentOrderForInputGoodsDto> getInsertIntentOrderForInputGoodsDto() {
        return insertIntentOrderForInputGoodsDto;
    }

    /**
     * Because the list is stored by reference, goods lines added to the caller's list after this
     * call are seen through the getter.
     */
    public void setInsertIntentOrderForInputGoodsDto(List<InsertIntentOrderForInputGoodsDto> insertIntentOrderForInputGoodsDto) {
        this.insertIntentOrderForInputGoodsDto = insertIntentOrderForInputGoodsDto;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    /**
     * Same five fields as the create body's goods line, but a distinct type; it implements
     * Serializable so elements serialize with the outer object.
     */
    public static class InsertIntentOrderForInputGoodsDto implements Serializable {
        private String installFee;
        /**
         * The optional flag is a string, not a boolean, so this class accepts any text for it.
         */
        private String isOptionalSelf;
        private int itemId;
        /**
         * Quantity is a plain int with no bounds check, so 0 or negative values are stored as set.
         */
        private int itemQty;
        /**
         * itemSkuId and itemId are separate ints, and nothing here checks that the SKU belongs to
         * the item.
         */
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
