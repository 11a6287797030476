/*
 * Serializable content item with base, type and typeId, texts, and picture, video and audio
 * references, plus position fields. The content fields have only getters, while reportId and the
 * position values have setters, so callers set where the item sits on an existing instance.
 */
package com.renrerio.market.lib.bean.yx;

import java.io.Serializable;

public class YxSelectionInfoBean implements Serializable {

    private int baseId;
    private int type;
    private int typeId;
    private String typeName;
    private String title;
    private String description;
    private String pictureUrl;
    private String videoId;
    private String videoCoverUrl;
    private String audioUrl;
    /**
     * reportId is a boxed Long, so it can hold null, unlike the int fields, which read 0 when
     * unset.
     */
    private Long reportId;
    private int firstLev;
    private boolean isFirstLev;
    private int secondLev;
    private int levPosition;
    private int positionInAll;

    public int getBaseId() {
        return baseId;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setFirstLev(int firstLev) {
        this.firstLev = firstLev;
    }

    public void setSecondLev(int secondLev) {
        this.secondLev = secondLev;
    }

    public void setLevPosition(int levPosition) {
        this.levPosition = levPosition;
    }

    public void setPositionInAll(int positionInAll) {
        this.positionInAll = positionInAll;
    }

    /**
     * Overloads setFirstLev by parameter type: an int argument sets firstLev and a boolean sets
     * isFirstLev. So setFirstLev(1) and setFirstLev(true) change different fields.
     */
    public void setFirstLev(boolean firstLev) {
        isFirstLev = firstLev;
    }
}
