/*
 * Holds one file URL, readable only; it is null until filled from outside.
 */
package com.renrerio.market.lib.bean;

public class RealPicListUploadBean {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
