/*
 * Write-only record of one short video view: a record id, member and video ids, a unionId, entry
 * and departure times, and an endFlag.
 */
package com.renrerio.market.lib.bean.video;

public class VideoBrowseHistoryReq {

    private String id;
    private int memberId;
    private int shortVideoId;
    private String unionId;
    /**
     * The times are plain Strings, so their format is whatever the caller passes; nothing here
     * parses or checks them.
     */
    private String entryTime;
    private String departureTime;
    /**
     * Stays false until setEndFlag(true) is called.
     */
    private boolean endFlag;

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setShortVideoId(int shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }
}
