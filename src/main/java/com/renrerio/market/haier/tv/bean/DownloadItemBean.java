/*
 * Holds one entry of a download queue. It records the kind, the server address or video id to
 * fetch, the local target path, a statement to run when the download finishes, a source type and a
 * state code. Every field is set and read through plain accessors.
 */
package com.renrerio.market.haier.tv.bean;

/**
 * 下载队列中的一项
 */
public class DownloadItemBean {

    private int type;            // 1 视频，2 图片
    private String serverUrl;    // 图片地址或视频id
    private String localUrl;     // 本地保存路径
    private String sql;          // 下载完成后执行的sql
    private int sourceType;
    private int downloadState = -1;   // -1 等待，1 开始，2 下载中，3 失败，4 完成

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getDownloadState() {
        return downloadState;
    }

    /**
     * Any int is stored without checks, so callers must keep to the codes listed on the field,
     * which skip 0.
     */
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
