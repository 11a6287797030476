/*
 * Holds a scene type's numeric id, code and background image URL.
 */
package com.renrerio.market.lib.bean;

public class SceneInfoBean {

    private int typeId;
    private String typeCode;
    private String backImageUrl;

    public int getTypeId() {
        return typeId;
    }

    /**
     * typeId is the only field with a setter; typeCode and backImageUrl are read-only here.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getBackImageUrl() {
        return backImageUrl;
    }
}
