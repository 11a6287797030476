/*
 * Read-only member record with menberId, menberName, districtCode, gmCode, gmName and sellerCode;
 * no setter or constructor assigns them, so an instance made with new holds 0 and nulls.
 */
package com.renrerio.market.lib.bean;

public class UserMsgBean {

    private int menberId;
    private String menberName;
    private String districtCode;
    private String gmCode;
    private String gmName;
    private String sellerCode;

    public int getMenberId() {
        return menberId;
    }

    public String getMenberName() {
        return menberName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getGmCode() {
        return gmCode;
    }

    public String getGmName() {
        return gmName;
    }

    public String getSellerCode() {
        return sellerCode;
    }
}
