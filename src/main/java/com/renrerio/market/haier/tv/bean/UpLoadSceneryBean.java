/*
 * Gathers the fields of one scenery item before it is submitted. Five fields are public and
 * assigned directly. Of the 27 private fields, five (industry, industryId, image, imageWidth,
 * imageHeight) have both getters and setters, and the rest have only setters. Nothing is validated
 * or defaulted: unset strings stay null and unset ints stay 0. terminalDtos holds the nested
 * TeminalBean entries.
 */
package com.renrerio.market.haier.tv.bean;

import java.util.List;

/**
 * 实景上传/编辑提交的一条实景（一张照片或一个视频），以 JSON 数组提交
 */
public class UpLoadSceneryBean {

    /**
     * These public fields have no accessors, so code outside the class sets them directly.
     */
    public String videoCode;
    public String inventedPhone;
    public String photoTypeId;
    public String childPhotoTypeId;
    /**
     * terminalDtos is null unless a list is assigned.
     */
    public List<TeminalBean> terminalDtos;

    /**
     * brandId, itemId and realsceneId are ints, so leaving them unset gives 0 rather than null.
     */
    private int brandId;
    private int itemId;
    private String industryName;
    private String industry;
    private String industryId;
    private String image;
    /**
     * Width and height also have getters, which return whatever was last set, or 0 by default.
     */
    private int imageWidth;
    private int imageHeight;
    private String imageDirection;
    private String share;
    private String houseType;
    private String address;
    private String communityId;
    private String realCommunityId;
    private String communityName;
    private String countryCode;
    private String description;
    private String gmCode;
    private String gmName;
    private String inventedName;
    private String memberId;
    private String memberName;
    private String sellerCode;
    private String sid;
    private String source;
    private String story;
    private int realsceneId;

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * industry and industryName are separate fields with separate setters, so setting one does not
     * change the other.
     */
    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    /**
     * image is the only media string with a getter; videoCode is a public field instead.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageDirection(String imageDirection) {
        this.imageDirection = imageDirection;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setRealCommunityId(String realCommunityId) {
        this.realCommunityId = realCommunityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGmCode(String gmCode) {
        this.gmCode = gmCode;
    }

    public void setGmName(String gmName) {
        this.gmName = gmName;
    }

    public void setInventedName(String inventedName) {
        this.inventedName = inventedName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setSellerCode(String sellerCode) {
        this.sellerCode = sellerCode;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public void setRealsceneId(int realsceneId) {
        this.realsceneId = realsceneId;
    }

    /**
     * Describes one terminal as an id and name pair; both fields are public, with terminalId
     * defaulting to 0 and terminalName to null.
     */
    public static class TeminalBean {
        public int terminalId;
        public String terminalName;
    }
}
