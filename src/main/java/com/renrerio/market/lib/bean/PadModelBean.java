/*
 * Holds two strings, padModel and padName, through plain getters and setters; both stay null until
 * set.
 */
package com.renrerio.market.lib.bean;

public class PadModelBean {

    private String padModel;
    private String padName;

    public String getPadModel() {
        return padModel;
    }

    public void setPadModel(String padModel) {
        this.padModel = padModel;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }
}
