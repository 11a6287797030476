/*
 * Mutable record for one download, passed through every callback and stored by AliDatabaseManager.
 * vid and vidSts are set before downloading, and savePath, size and progress fill in as the
 * download runs.
 */
package com.renrerio.market.haier.aliplay.download;

import com.aliyun.player.source.VidSts;

/**
 * 一个阿里云点播视频的下载信息：视频id、STS源、保存路径、文件大小、进度
 */
public class AliyunDownloadMediaInfo {
    private String vid;
    /**
     * Not persisted, so an instance read back from the database has this null.
     */
    private VidSts vidSts;
    private String savePath;
    /**
     * File size in bytes, set on completion.
     */
    private long size;
    /**
     * Percent from 0 to 100; completion sets 100.
     */
    private int progress;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public VidSts getVidSts() {
        return vidSts;
    }

    public void setVidSts(VidSts vidSts) {
        this.vidSts = vidSts;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
