package com.renrerio.market.haier.web.bean;

/**
 * H5 打开 VR 实景：{url}
 */
public class ToRealSeeDto {
    private String url;

    public String getUrl() {
        return url;
    }
}
