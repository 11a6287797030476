/*
 * Write-only request with memberId, sid and linkUrl, all strings that stay null until set.
 */
package com.renrerio.market.lib.bean.pad.bean;

public class MicroMallShareLinkReq {

    private String memberId;
    private String sid;
    private String linkUrl;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
