/*
 * Read-only pair of a type code and an int openStatus, which reads 0 when never filled.
 */
package com.renrerio.market.lib.bean.site;

public class IsSiteBean {

    private String typeCode;
    private int openStatus;

    public String getTypeCode() {
        return typeCode;
    }

    public int getOpenStatus() {
        return openStatus;
    }
}
