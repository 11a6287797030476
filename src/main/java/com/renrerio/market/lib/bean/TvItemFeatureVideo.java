/*
 * Serializable record for one feature video: title, videoCode, videoLocal, remote and local
 * picture URLs, a label, a sort number and a source type, kept behind getters and setters.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class TvItemFeatureVideo implements Serializable {

    private int id;
    private String videoTitle;
    private String videoCode;
    private String videoLocal;
    private String videoPictureUrl;
    private String videoPictureUrlLocal;
    private String videoLabel;
    private int videoSortNumber;
    /**
     * Starts at 1 and has no setter, so a new object reports 1; Java deserialization restores the
     * stored value rather than rerunning this initializer, so a deserialized object reports
     * whatever was written.
     */
    private int sourceType = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public String getVideoLocal() {
        return videoLocal;
    }

    public void setVideoLocal(String videoLocal) {
        this.videoLocal = videoLocal;
    }

    public String getVideoPictureUrl() {
        return videoPictureUrl;
    }

    public void setVideoPictureUrl(String videoPictureUrl) {
        this.videoPictureUrl = videoPictureUrl;
    }

    public String getVideoPictureUrlLocal() {
        return videoPictureUrlLocal;
    }

    public void setVideoPictureUrlLocal(String videoPictureUrlLocal) {
        this.videoPictureUrlLocal = videoPictureUrlLocal;
    }

    public String getVideoLabel() {
        return videoLabel;
    }

    public void setVideoLabel(String videoLabel) {
        this.videoLabel = videoLabel;
    }

    public int getVideoSortNumber() {
        return videoSortNumber;
    }

    /**
     * No range check: any int, negatives included, is stored as given.
     */
    public void setVideoSortNumber(int videoSortNumber) {
        this.videoSortNumber = videoSortNumber;
    }

    public int getSourceType() {
        return sourceType;
    }
}
