/*
 * Carries one scenery entry's two identifiers, status, quality flag, image and video code, all
 * read-only through getters.
 */
package com.renrerio.market.lib.bean;

public class MySceneryBean {

    private int id;
    /**
     * sid is a String kept apart from the int id; neither is derived from the other here.
     */
    private String sid;
    private int status;
    private int isHighQuality;
    private String image;
    private String videoCode;

    public int getId() {
        return id;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public int getIsHighQuality() {
        return isHighQuality;
    }

    public String getImage() {
        return image;
    }

    public String getVideoCode() {
        return videoCode;
    }
}
