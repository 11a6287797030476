/*
 * Serializable, fully mutable information category: id, name, icon URL, sort value and its own
 * list of information entries.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TvInformationCategory implements Serializable {

    private int id;
    private String categoryName;
    private String categoryIconUrl;
    /**
     * sort is stored as given; no ordering of categories happens in this class.
     */
    private int sort;
    private ArrayList<InformationInfo> informationInfos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public ArrayList<InformationInfo> getInformationInfos() {
        return informationInfos;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through here
     * and serializing the category writes every element.
     */
    public void setInformationInfos(ArrayList<InformationInfo> informationInfos) {
        this.informationInfos = informationInfos;
    }
}
