/*
 * Serializable product feature holding an id, a name, three picture fields, a sort value, and
 * lists of feature videos and feature info. Most fields have both a getter and a setter.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TvItemFeature implements Serializable {

    private long id;
    private String featureName;
    private String pictureUrl;
    private String pictureLocal;
    /**
     * pictureUrlLatest has a setter but no getter here, and setting it leaves pictureUrl
     * unchanged.
     */
    private String pictureUrlLatest;
    private int sort;
    private ArrayList<TvItemFeatureVideo> tvItemFeatureVideos;
    /**
     * tvItemFeatureInfos has a getter but no setter, so it stays null unless filled from outside
     * this class.
     */
    private List<TvItemFeatureInfo> tvItemFeatureInfos;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureLocal() {
        return pictureLocal;
    }

    public void setPictureLocal(String pictureLocal) {
        this.pictureLocal = pictureLocal;
    }

    public void setPictureUrlLatest(String pictureUrlLatest) {
        this.pictureUrlLatest = pictureUrlLatest;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public ArrayList<TvItemFeatureVideo> getTvItemFeatureVideos() {
        return tvItemFeatureVideos;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through this feature.
     */
    public void setTvItemFeatureVideos(ArrayList<TvItemFeatureVideo> tvItemFeatureVideos) {
        this.tvItemFeatureVideos = tvItemFeatureVideos;
    }

    public List<TvItemFeatureInfo> getTvItemFeatureInfos() {
        return tvItemFeatureInfos;
    }
}
