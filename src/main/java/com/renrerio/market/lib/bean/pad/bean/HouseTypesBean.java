/*
 * Serializable holder of an int id, an int tag id and a string value, with getters and setters
 * only. The int fields default to 0 when unset, so zero also stands for a missing value.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.io.Serializable;

public class HouseTypesBean implements Serializable {
    private int id;
    private int setPackageTagId;
    private String setPackageValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSetPackageTagId() {
        return setPackageTagId;
    }

    public void setSetPackageTagId(int setPackageTagId) {
        this.setPackageTagId = setPackageTagId;
    }

    public String getSetPackageValue() {
        return setPackageValue;
    }

    public void setSetPackageValue(String setPackageValue) {
        this.setPackageValue = setPackageValue;
    }
}
