/*
 * Holds one page of scenery search results together with the query text, page number, paging flag
 * and count strings that came with them. It also answers whether any result has a video code.
 * isHaveVideo is the only method that reads state rather than just storing it. It scans the same
 * list that setScenceryDate installs, so its answer changes whenever that list is replaced or
 * changed.
 */
package com.renrerio.market.lib.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class SceneryCateDetailSearchBean {

    /**
     * Result list read by isHaveVideo; it stays null until the setter runs, and isHaveVideo treats
     * null as no video.
     */
    private ArrayList<SceneryBean> ScenceryDate;
    private String Text;
    private int page;
    private boolean scoll;
    private String flag;
    private String totalCount;
    private String communitys;
    private String houseTypes;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public ArrayList<SceneryBean> getScenceryDate() {
        return ScenceryDate;
    }

    public void setScenceryDate(ArrayList<SceneryBean> scenceryDate) {
        ScenceryDate = scenceryDate;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isScoll() {
        return scoll;
    }

    public void setScoll(boolean scoll) {
        this.scoll = scoll;
    }

    /**
     * Returns a boxed Boolean that is never null. A null or empty list gives false. The loop stops
     * at the first entry whose video code is non-empty, so for entries with codes null, "" and
     * "v1" it returns true on the third.
     */
    public Boolean isHaveVideo() {

        if (ScenceryDate == null) {
            return false;
        }
        for (SceneryBean sceneryBean : ScenceryDate) {
            if(!TextUtils.isEmpty(sceneryBean.getVideoCode())) {
                return true;
            }
        }

        return false;
    }

    public String getCommunitys() {
        return communitys;
    }

    public void setCommunitys(String communitys) {
        this.communitys = communitys;
    }

    public String getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(String houseTypes) {
        this.houseTypes = houseTypes;
    }
}
