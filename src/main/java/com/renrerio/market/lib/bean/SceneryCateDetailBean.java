/*
 * Holds one page of case search results: the search text, a total count, the list of SceneryBean
 * items, paging state, and the chosen community and house type filters. isHaveVideo reports
 * whether any listed item carries its own video code.
 */
package com.renrerio.market.lib.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 案列分类详情
 */
public class SceneryCateDetailBean {


   private String Text;//搜索关键字
   /**
    * The total is kept as a string, not a number.
    */
   private String totalCount;//总数

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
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

    private ArrayList<SceneryBean> ScenceryDate;//案列的case的数据
    /**
     * page and scoll default to 0 and false; this class only stores them.
     */
    private int page;
    private boolean scoll;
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
     * Returns a boxed Boolean that is never null: false for a null or empty list, and true at the
     * first item with a non-empty videoCode. Unlike SceneryBean.isHasVideo, it checks each item's
     * own code, not its related list.
     */
    public Boolean isHaveVideo() {
        Boolean ishave = false;
        if (ScenceryDate == null) {
            return ishave;
        }
        for (SceneryBean bean : ScenceryDate) {
            if (!TextUtils.isEmpty(bean.getVideoCode())) {
                ishave = true;
                break;
            }
        }

        return ishave;
    }

    private String communitys;//社区名称
    /**
     * Boxed, so it can be null when unset, unlike the int flag below, which reads 0.
     */
    private Integer communityId;//社区id
    private String houseTypes;//户型
    private int  flag;//选中回来显示格式

    public String getCommunitys() {
        return communitys;
    }

    public void setCommunitys(String communitys) {
        this.communitys = communitys;
    }

    public Integer getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Integer communityId) {
        this.communityId = communityId;
    }

    public String getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(String houseTypes) {
        this.houseTypes = houseTypes;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

}
