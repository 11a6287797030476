package com.renrerio.market.lib.bean;

/**
 * Read-only category record: id, name, main image URL and a video id, which is kept as an id
 * string rather than a URL.
 */
public class CuffingCateBean {

    private int id;
    private String name;
    private String mainImageUrl;
    private String videoId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getVideoId() {
        return videoId;
    }
}
