/*
 * Holds one category of TV item features: an id, a name, a sort number and its list of
 * TvItemFeature entries, all set and read through plain accessors.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TvItemFeatureCategory implements Serializable {

    private int id;
    private String categoryName;
    private int categorySortNumber;
    /**
     * Java serialization of this object succeeds only if every TvItemFeature in the list is itself
     * Serializable.
     */
    private ArrayList<TvItemFeature> tvItemFeatures;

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

    public int getCategorySortNumber() {
        return categorySortNumber;
    }

    public void setCategorySortNumber(int categorySortNumber) {
        this.categorySortNumber = categorySortNumber;
    }

    public ArrayList<TvItemFeature> getTvItemFeatures() {
        return tvItemFeatures;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show here
     * too.
     */
    public void setTvItemFeatures(ArrayList<TvItemFeature> tvItemFeatures) {
        this.tvItemFeatures = tvItemFeatures;
    }
}
