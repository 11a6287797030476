package com.renrerio.market.haier.web.bean;

/**
 * H5 保存图片到相册：图片地址 url，或 base64 内容 content
 */
public class WebSavePhotoBean {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
