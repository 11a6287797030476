/*
 * Holds the mini program share fields parsed from the server's JSON; only title and imageUrl can
 * be replaced after parsing, e.g. to set a local title or image before sharing.
 */
package com.renrerio.market.haier.tv.utils.share;

/**
 * 微信小程序分享参数（share-micro-mall-new 返回的 JSON）
 */
public class WxShareMiniProgramParam {

    private String userName;
    private String path;
    private String webpageUrl;
    private String title;
    private String imageUrl;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
