/*
 * Holds the size and download state of one image and one video as plain int fields. The setters
 * store any value without checks. All four fields start at 0: the two states by their initializers
 * and the two sizes by Java's int default.
 */
package com.renrerio.market.haier.tv.bean.pad;

public class CachedNewsDownloadBean {
    private int imgSize;
    private int videoDownloadState = 0;
    private int imgDownloadState = 0;
    private int videoSize;

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public int getVideoDownloadState() {
        return videoDownloadState;
    }

    public void setVideoDownloadState(int videoDownloadState) {
        this.videoDownloadState = videoDownloadState;
    }

    public int getImgDownloadState() {
        return imgDownloadState;
    }

    public void setImgDownloadState(int imgDownloadState) {
        this.imgDownloadState = imgDownloadState;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }
}
