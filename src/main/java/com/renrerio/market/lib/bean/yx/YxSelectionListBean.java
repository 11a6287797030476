/*
 * Serializable section of content items with a title, a description, a start position, its items
 * and nested sub-sections of the same type, so sections form a tree. Only startPosition has a
 * setter.
 */
package com.renrerio.market.lib.bean.yx;

import java.io.Serializable;
import java.util.List;

public class YxSelectionListBean implements Serializable {

    private String title;
    private String description;
    private int startPosition;
    private List<YxSelectionInfoBean> contentList;
    private List<YxSelectionListBean> lowerList;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public List<YxSelectionInfoBean> getContentList() {
        return contentList;
    }

    public List<YxSelectionListBean> getLowerList() {
        return lowerList;
    }
}
