/*
 * Serializable read-only scene record linking an image and texts to an item name, with a source
 * type, an item number and a relecanceTotal count.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class RelevanceSceneryBean implements Serializable {

    private String image;
    /**
     * itemName is a single String; no item id is kept here.
     */
    private String itemName;
    private String description;
    private String story;
    private String houseType;
    private String community;
    private String videoCode;
    /**
     * sourceType starts at 1 rather than 0 in a newly constructed instance; the other ints start
     * at 0.
     */
    private int sourceType = 1;
    private int itemNo;
    private int relecanceTotal;

    public String getImage() {
        return image;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDescription() {
        return description;
    }

    public String getStory() {
        return story;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getCommunity() {
        return community;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getItemNo() {
        return itemNo;
    }

    public int getRelecanceTotal() {
        return relecanceTotal;
    }
}
