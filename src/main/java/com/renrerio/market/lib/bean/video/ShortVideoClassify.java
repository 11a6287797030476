/*
 * Serializable video category holding its id, its name and the ids of its short videos, each with
 * a getter and setter. The id list is stored and returned by reference, so changes made to the
 * list from getShortVideoIdList show up in this object.
 */
package com.renrerio.market.lib.bean.video;

import java.io.Serializable;
import java.util.List;

public class ShortVideoClassify implements Serializable {

    private int classifyId;
    private String classifyName;
    private List<Integer> shortVideoIdList;

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<Integer> getShortVideoIdList() {
        return shortVideoIdList;
    }

    public void setShortVideoIdList(List<Integer> shortVideoIdList) {
        this.shortVideoIdList = shortVideoIdList;
    }
}
