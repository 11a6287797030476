/*
 * Holds one scenery case with plain accessors: a cover image, name, description, industry, house
 * type, community, story, video code and a list of related entries. The only derived method,
 * isHasVideo, scans the related list for a non-empty video code and never looks at this bean's own
 * videoCode.
 */
package com.renrerio.market.lib.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class SceneryBean implements Serializable {
    private  String image;// 封面图
    private  String itemName;//名称
    private  String description;//描述
    private  String industryCode;
    private  String industryName;
    private  String houseType;
    private  String community;
    @Expose
    private int sourceType = 1;
    private  String story;//标签
    private  String videoCode;
    /**
     * Read by isHasVideo, which treats a null list as having no video.
     */
    private ArrayList<RelevanceSceneryBean> relationList;//关联案例列表

    public ArrayList<RelevanceSceneryBean> getRelationList() {
        return relationList;
    }

    public void setRelationList(ArrayList<RelevanceSceneryBean> relationList) {
        this.relationList = relationList;
    }

    private String deleteFlg;

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndustryCode() {
        return industryCode;
    }
    public String getCommunity() {
        return community;
    }
    public int getSourceType() {
        return sourceType;
    }
    public void setCommunity(String community) {
        this.community = community;
    }
    public String getDeleteFlg() {
        return deleteFlg;
    }
    public void setDeleteFlg(String deleteFlg) {
        this.deleteFlg = deleteFlg;
    }
    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }
    public String getHouseType() {
        return houseType;
    }
    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public String getIndustryName() {
        return industryName;
    }
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
    public String getVideoCode() {
        return videoCode;
    }
    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    /**
     * Returns true at the first related entry whose videoCode is neither null nor empty. It
     * returns false for a null or empty list, or when no entry has a code. For example, codes
     * null, "" and "v1" give true at the third entry. Elements themselves must not be null, since
     * each one is dereferenced.
     */
    public boolean isHasVideo(){
       if (relationList == null) {
           return false;
       }
       for (RelevanceSceneryBean bean :relationList){

           if(!TextUtils.isEmpty(bean.getVideoCode())){
               return true;
           }
       }
        return false;
    }
}
