/*
 * Mutable holder for the fields of one video share record, read and written only through plain
 * accessors that perform no checks. sharerType starts as "1" and keeps that value unless
 * setSharerType replaces it; every other field starts null, including the boxed member and video
 * ids.
 */
package com.renrerio.market.lib.bean.video;

public class VideoShareHistoryReq {
    /**
     * Boxed, so an unset id stays null instead of reading as 0.
     */
    private Integer memberId;
    private Integer shortVideoId;
    private String shareId; // 分享码 邀请码或电话
    private String unionId; // shareWithName==会员手机号?shareId:unionId
    private String sharerType = "1"; // 默认为1,分享方类型（1 普通门店 或 2.军团会员）
    private String sharer; // 分享方名称
    private String shareUrl;
    private String shareWithName; // 被分享人姓名

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getShortVideoId() {
        return shortVideoId;
    }

    public void setShortVideoId(Integer shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getSharerType() {
        return sharerType;
    }

    /**
     * Any string is accepted; passing null clears the default rather than restoring it.
     */
    public void setSharerType(String sharerType) {
        this.sharerType = sharerType;
    }

    public String getSharer() {
        return sharer;
    }

    public void setSharer(String sharer) {
        this.sharer = sharer;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareWithName() {
        return shareWithName;
    }

    public void setShareWithName(String shareWithName) {
        this.shareWithName = shareWithName;
    }
}
