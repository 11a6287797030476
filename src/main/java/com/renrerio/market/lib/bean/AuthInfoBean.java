package com.renrerio.market.lib.bean;

import java.io.Serializable;

/**
 * Mutable authorization record with a setter for every field. It implements Serializable, so all
 * five fields are included when the object is serialized.
 */
public class AuthInfoBean implements Serializable {

    /**
     * id can be set but has no getter in this class, so it cannot be read back through the class's
     * accessors.
     */
    private int id;
    private String sid;
    private String memberId;
    private String shopName;
    private int mainPageVersion;

    public void setId(int id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getMainPageVersion() {
        return mainPageVersion;
    }

    public void setMainPageVersion(int mainPageVersion) {
        this.mainPageVersion = mainPageVersion;
    }
}
