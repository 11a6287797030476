package com.renrerio.market.lib.bean;

/**
 * Holds a single file URL; getFileUrl returns null if none was set.
 */
public class ImageBean {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
