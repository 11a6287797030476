/*
 * Serializable screensaver item with id, type, platform, poster image path and content text; all
 * fields are read-only and stay null or 0 until filled from outside.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class ScreensaverProductBean implements Serializable {

    private int id;
    private int type;
    private String platform;
    private String posterImgPath;
    private String content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPosterImgPath() {
        return posterImgPath;
    }

    public String getContent() {
        return content;
    }
}
