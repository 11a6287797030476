/*
 * Describes one media item the page asks to save locally, a type code plus a path. Equality covers
 * both fields, so duplicate requests compare equal.
 */
package com.renrerio.market.haier.web.bean;

import java.util.Objects;

/**
 * H5 要下载到本地的图片或视频：type 1 图片（地址），2 视频（阿里云点播视频id）
 */
public class MediaSourceDto {
    private String type;
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * type and path decide equality together, matching hashCode, so the DTO can serve as a set
     * element or map key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaSourceDto)) return false;
        MediaSourceDto that = (MediaSourceDto) o;
        return Objects.equals(type, that.type) && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, path);
    }
}
