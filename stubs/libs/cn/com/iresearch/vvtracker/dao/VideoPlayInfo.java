/*
 * Stand-in for cn.com.iresearch.vvtracker.dao.VideoPlayInfo (iResearch video-view tracker; not served): the play
 * record the tracker reports.
 */
package cn.com.iresearch.vvtracker.dao;

/**
 * Holds one play record's fields, written through setters; nothing here reads them back.
 */
public class VideoPlayInfo {
    private String videoID;
    private String customVal;
    private String action;
    private long videoLength;
    private long playTime;

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setCustomVal(String customVal) {
        this.customVal = customVal;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
