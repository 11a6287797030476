/*
 * Holds download counters for one entry: an id, image and video totals, image and video sizes and
 * a status code, with plain getters and setters and no checks tying the values together.
 */
package com.renrerio.market.haier.tv.bean;

public class DownloadNewsBean {

    /**
     * Fields are package-private, so code in the same package can read and write them without the
     * accessors.
     */
    int id;
    int imgTotal;
    int videoTotal;

    int imgSize;
    int videoSize;

    int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgTotal() {
        return imgTotal;
    }

    public void setImgTotal(int imgTotal) {
        this.imgTotal = imgTotal;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public void setVideoTotal(int videoTotal) {
        this.videoTotal = videoTotal;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
