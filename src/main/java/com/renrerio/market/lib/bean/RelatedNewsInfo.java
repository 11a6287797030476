/*
 * Serializable read-only summary of a related news item: id, type code, title, poster image and
 * platform, which stay null or 0 until filled from outside.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class RelatedNewsInfo implements Serializable {

    private int id;
    private int type;
    private String title;
    private String posterImg;
    private String platform;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public String getPlatform() {
        return platform;
    }
}
