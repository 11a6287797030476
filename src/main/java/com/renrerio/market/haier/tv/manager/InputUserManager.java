/*
 * Holds four shared lists in one lazily created instance: apartment, style and home tag values,
 * plus villages.
 */
package com.renrerio.market.haier.tv.manager;

import com.renrerio.market.lib.bean.pad.TagValueListBean;
import com.renrerio.market.lib.bean.pad.VillageBean;

import java.util.ArrayList;
import java.util.List;

public class InputUserManager {
    private static InputUserManager self;
    private List<TagValueListBean> apatrementList = new ArrayList<TagValueListBean>();
    private List<TagValueListBean> styleList = new ArrayList<TagValueListBean>();
    private List<TagValueListBean> homeList = new ArrayList<TagValueListBean>();
    private List<VillageBean.ListBean> villageList = new ArrayList<VillageBean.ListBean>();

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static InputUserManager getInstance() {
        if (self == null) {
            self = new InputUserManager();
        }
        return self;
    }


    /**
     * Returns the stored list itself, so any change a caller makes is seen by every other user of
     * the instance.
     */
    public List<TagValueListBean> getApatrementList() {
        return apatrementList;
    }

    /**
     * Stores the passed reference without copying it; passing null makes the getter return null.
     */
    public void setApatrementList(List<TagValueListBean> apatrementList) {
        this.apatrementList = apatrementList;
    }

    public List<TagValueListBean> getStyleList() {
        return styleList;
    }

    public void setStyleList(List<TagValueListBean> styleList) {
        this.styleList = styleList;
    }

    public List<TagValueListBean> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<TagValueListBean> homeList) {
        this.homeList = homeList;
    }

    public List<VillageBean.ListBean> getVillageList() {
        return villageList;
    }

    public void setVillageList(List<VillageBean.ListBean> villageList) {
        this.villageList = villageList;
    }
}
