/*
 * Stand-in for com.alibaba.sdk.android.vod.upload.model.SvideoInfo (Aliyun VOD upload SDK 1.x; not served): the
 * title, description and category the uploaded video is filed under.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {
    private String title;
    private String desc;
    private Integer cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }
}
