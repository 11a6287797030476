/*
 * A Serializable scenery item with a scroll flag, an item id and name, a count string, a page
 * number and a list of SceneryBean entries. The Javadoc sample above shows the expected list
 * shape. Serialization also requires SceneryBean to be Serializable.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CuffingSceneryGoodsBean implements Serializable {
    /**
     * scoll : true
     * itemId : 1
     * itemName : 空调
     * ScenceryDate : [{"boxHeight":1215,"boxWidth":1215,"boxAlign":"center","boxColor":"#fff","img":"..."}]
     */

    private boolean scoll;//展出商品
    private int itemId;
    private String itemName;
    private String countLiveAction;
    /**
     * Per the sample, each entry carries box height and width, an alignment, a color and an image.
     */
    private ArrayList<SceneryBean> ScenceryDate;
    /**
     * Not in the sample above; it stays 0 until it is set.
     */
    private int page;

    public boolean isScoll() {
        return scoll;
    }

    public void setScoll(boolean scoll) {
        this.scoll = scoll;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCountLiveAction() {
        return countLiveAction;
    }

    public void setCountLiveAction(String countLiveAction) {
        this.countLiveAction = countLiveAction;
    }

    public ArrayList<SceneryBean> getScenceryDate() {
        return ScenceryDate;
    }

    public void setScenceryDate(ArrayList<SceneryBean> ScenceryDate) {
        this.ScenceryDate = ScenceryDate;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
