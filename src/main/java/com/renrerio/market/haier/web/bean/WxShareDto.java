/*
 * Holds one share request from the page with getters only. title, content and img carry the
 * payload for whichever shareType is chosen.
 */
package com.renrerio.market.haier.web.bean;

/**
 * H5 微信分享：shareType img / txt / url；type "1" 分享给好友，其他为朋友圈
 */
public class WxShareDto {
    private String shareType;
    private String type;
    private String title;
    private String content;
    private String img;

    public String getShareType() {
        return shareType;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
