/*
 * A channel record: ids, name, order, type, three remote image paths, a group list and three
 * locally cached image paths. equals and hashCode cover the channel fields but leave out id and
 * the three local paths. So a copy whose images have been cached locally still equals the uncached
 * one and has the same hash.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class ChannelInfo {
    /**
     * Not part of equals or hashCode, unlike channelId.
     */
    private int id;
    private int channelId;
    private String channelName;
    private int order;
    private int type;
    private String posterImgPath;
    private String bannerImgPath;
    private String adImagePath;
    /**
     * Compared through ArrayList.equals, which checks element by element in order using
     * ChannelGroup.equals.
     */
    private ArrayList<ChannelGroup> groupList;
    /**
     * This field and the two below are left out of equals and hashCode, so filling in cache paths
     * never changes equality.
     */
    private String posterImgPathLocal;//海报图片缓存地址
    private String bannerImgPathLocal;//banner 图片缓存地址
    private String adImgLocal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPosterImgPath() {
        return posterImgPath;
    }

    public void setPosterImgPath(String posterImgPath) {
        this.posterImgPath = posterImgPath;
    }

    public String getBannerImgPath() {
        return bannerImgPath;
    }

    public void setBannerImgPath(String bannerImgPath) {
        this.bannerImgPath = bannerImgPath;
    }

    public String getAdImagePath() {
        return adImagePath;
    }

    public void setAdImagePath(String adImagePath) {
        this.adImagePath = adImagePath;
    }

    public ArrayList<ChannelGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<ChannelGroup> groupList) {
        this.groupList = groupList;
    }

    public String getPosterImgPathLocal() {
        return posterImgPathLocal;
    }

    public void setPosterImgPathLocal(String posterImgPathLocal) {
        this.posterImgPathLocal = posterImgPathLocal;
    }

    public String getBannerImgPathLocal() {
        return bannerImgPathLocal;
    }

    public void setBannerImgPathLocal(String bannerImgPathLocal) {
        this.bannerImgPathLocal = bannerImgPathLocal;
    }

    public String getAdImgLocal() {
        return adImgLocal;
    }

    public void setAdImgLocal(String adImgLocal) {
        this.adImgLocal = adImgLocal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelInfo that = (ChannelInfo) o;

        if (channelId != that.channelId) return false;
        if (order != that.order) return false;
        if (type != that.type) return false;
        if (channelName != null ? !channelName.equals(that.channelName) : that.channelName != null)
            return false;
        if (posterImgPath != null ? !posterImgPath.equals(that.posterImgPath) : that.posterImgPath != null)
            return false;
        if (bannerImgPath != null ? !bannerImgPath.equals(that.bannerImgPath) : that.bannerImgPath != null)
            return false;
        if (adImagePath != null ? !adImagePath.equals(that.adImagePath) : that.adImagePath != null)
            return false;
        return groupList != null ? groupList.equals(that.groupList) : that.groupList == null;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, and int overflow wraps silently.
        // Example with channelId 5 and all other fields 0 or null: 5, 155, 4805, 148955, 4617605,
        // 143145755, then 4437518405 wraps to 142551109, and the last step gives 124117083.
        int result = channelId;
        result = 31 * result + (channelName != null ? channelName.hashCode() : 0);
        result = 31 * result + order;
        result = 31 * result + type;
        result = 31 * result + (posterImgPath != null ? posterImgPath.hashCode() : 0);
        result = 31 * result + (bannerImgPath != null ? bannerImgPath.hashCode() : 0);
        result = 31 * result + (adImagePath != null ? adImagePath.hashCode() : 0);
        result = 31 * result + (groupList != null ? groupList.hashCode() : 0);
        return result;
    }

}
