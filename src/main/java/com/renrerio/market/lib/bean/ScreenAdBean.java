/*
 * Serializable, fully mutable advertisement record: id, title, image, content, type codes, link
 * target, linked info id and title, plus path, date, times and playTime. Every field has a
 * matching getter and setter, each storing or returning the value unchanged.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class ScreenAdBean implements Serializable {

    /**
     * id is a String while infoId is an int; they are separate values.
     */
    private String id;
    private String adTitle;
    private String adImageUrl;
    private String adContent;
    /**
     * adType and addType are separate fields with their own accessors; setting one leaves the
     * other as it was.
     */
    private String adType;
    private String addType;
    /**
     * linkType and outLinkUrl are stored independently; nothing here checks that they agree.
     */
    private String linkType;
    private String outLinkUrl;
    private int infoId;
    private String infoTitle;
    private String path;
    /**
     * date is a plain long number, not a formatted String; converting it is left to the caller.
     */
    private long date;
    /**
     * times and playTime are ints, so a long assigned to them needs a cast and values past
     * 2147483647 would wrap.
     */
    private int times;
    private int playTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public String getAdContent() {
        return adContent;
    }

    public void setAdContent(String adContent) {
        this.adContent = adContent;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getOutLinkUrl() {
        return outLinkUrl;
    }

    public void setOutLinkUrl(String outLinkUrl) {
        this.outLinkUrl = outLinkUrl;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }
}
