/*
 * Describes one banner slide. The picture URL is fixed by the constructor, while the video flag,
 * video id, video URL and source type can be changed later through setters.
 */
package com.renrerio.market.haier.tv.bean;

/**
 * 产品详情顶部轮播的一项：图片，主图可带视频
 */
public class ProductBannerDto {

    private String picUrl;
    private boolean video;
    private String videoId;
    private String videoUrl;
    /**
     * Starts at 1 for every banner and changes only through setSourceType.
     */
    private int sourceType = 1;

    public ProductBannerDto(String picUrl, boolean video, String videoId, String videoUrl) {
        this.picUrl = picUrl;
        this.video = video;
        this.videoId = videoId;
        this.videoUrl = videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Returns the stored flag only; it is not derived from videoId or videoUrl.
     */
    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
