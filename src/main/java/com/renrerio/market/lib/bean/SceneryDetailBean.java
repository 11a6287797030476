/*
 * Serializable detail for one scene: image with its size, description and story, linked item and
 * brand, industry, house type, address and community, plus shared and invented-name data.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class SceneryDetailBean implements Serializable {

    /**
     * These six fields are public and have no getters, unlike the private fields below, so they
     * are read and written directly.
     */
    public String videoCode;
    public String inventedPhone;
    public String photoTypeId;
    public String photoTypeName;
    public String childPhotoTypeId;
    public String childPhotoTypeName;
    private int id;
    private String image;
    /**
     * Both dimensions default to 0, so any ratio computed from them must guard against a zero
     * height.
     */
    private int imageWidth;
    private int imageHeight;
    private String description;
    private String story;
    private String itemName;
    private int itemId;
    private int brandId;
    private String industry;
    private String industryId;
    private String houseType;
    private String houseTypeId;
    private String address;
    private String community;
    /**
     * realCommunityId is an int while community is a String; the two are stored independently.
     */
    private int realCommunityId;
    private String inventedName;
    /**
     * isShared is a String, not a boolean, so checking it means comparing text.
     */
    private String isShared;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getDescription() {
        return description;
    }

    public String getStory() {
        return story;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemId() {
        return itemId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseTypeId() {
        return houseTypeId;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunity() {
        return community;
    }

    public int getRealCommunityId() {
        return realCommunityId;
    }

    public String getInventedName() {
        return inventedName;
    }

    public String getIsShared() {
        return isShared;
    }
}
