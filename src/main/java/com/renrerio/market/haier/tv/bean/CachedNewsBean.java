/*
 * Holds the cache state of one news entry for a cached-content list: its InformationInfo, group
 * name, a selection flag, image and video download state codes and a size. canUpdate compares the
 * stored news content and video id with their latest values. canDownload, isVideoDownload and the
 * picture counts derive their answers from the state codes, where 4 is the value treated as
 * downloaded.
 */
package com.renrerio.market.haier.tv.bean;

import android.text.TextUtils;

import com.renrerio.market.lib.bean.InformationInfo;

public class CachedNewsBean {

    private String groupName;
    private boolean selected;
    private int imgDownloadState;
    private int videoDownloadState;
    private InformationInfo information;

    /**
     * Only stored and returned here; nothing in this class computes it.
     */
    private int totalSize;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getImgDownloadState() {
        return imgDownloadState;
    }

    public void setImgDownloadState(int imgDownloadState) {
        this.imgDownloadState = imgDownloadState;
    }

    public int getVideoDownloadState() {
        return videoDownloadState;
    }

    public void setVideoDownloadState(int videoDownloadState) {
        this.videoDownloadState = videoDownloadState;
    }

    public InformationInfo getInformation() {
        return information;
    }

    public void setInformation(InformationInfo information) {
        this.information = information;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns true when a non-empty latest value differs from the stored one, checking content
     * before video id. With newsContent "A" and newsContentLatest "B" the result is true; when
     * both latest values are empty, or each non-empty latest value equals its current value, it is
     * false.
     */
    public boolean canUpdate() {
        if (information == null) {
            return false;
        }
        String videoId = information.getVideoId();
        String videoIdLatest = information.getVideoIdLatest();

        String newsContent = information.getNewsContent();
        String newsContentLatest = information.getNewsContentLatest();
        if (TextUtils.isEmpty(newsContentLatest) && TextUtils.isEmpty(videoIdLatest)) {
            return false;
        }
        if (!TextUtils.isEmpty(newsContentLatest) && !newsContentLatest.equals(newsContent)) {
            return true;
        }
        if (!TextUtils.isEmpty(videoIdLatest) && !videoIdLatest.equals(videoId)) {
            return true;
        }
        return false;
    }

    /**
     * information must be set here, since it is dereferenced without a check, unlike canUpdate.
     * With a video id present, both states at 4 and empty news content, the result is false; any
     * non-empty news content alone makes it true.
     */
    public boolean canDownload() {
        if ((!TextUtils.isEmpty(information.getVideoId()) && videoDownloadState != 4) || imgDownloadState != 4 || !TextUtils.isEmpty(information.getNewsContent())) {
            return true;
        }
        return false;
    }


    public boolean isVideoDownload() {
        return videoDownloadState == 4;
    }

    /**
     * Derived from videoDownloadState, not imgDownloadState.
     */
    public int getDownloadPicCount() {
        if (videoDownloadState == 4) {
            return 1;
        }
        return 0;

    }

    /**
     * Fixed at 1, so progress reads as 0 of 1 or 1 of 1.
     */
    public int getTotalPicCount() {
        return 1;
    }

}
