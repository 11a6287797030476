/*
 * Holds up to three ChannelInfo variants and a group list. getChannelInfo chooses one variant by
 * priority. equals and hashCode use all four raw fields.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class ChannelDetail {
    private ChannelInfo channelInfo;//普通频道信息
    private ChannelInfo brandChannelInfo;//普通品牌频道信息
    private ChannelInfo promotionInfo;//业务频道信息
    private ArrayList<ChannelGroup> groupList;


    public ArrayList<ChannelGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<ChannelGroup> groupList) {
        this.groupList = groupList;
    }

    /**
     * The order is brand, then promotion, then plain. If brand and plain are both set, the brand
     * info is returned. If only the plain info is set, it is returned. If none is set, the result
     * is null. So after setChannelInfo, this getter can still return another variant.
     */
    public ChannelInfo getChannelInfo() {
        if (brandChannelInfo != null) {
            return brandChannelInfo;
        }
        if (promotionInfo != null) {
            return promotionInfo;
        }
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public ChannelInfo getBrandChannelInfo() {
        return brandChannelInfo;
    }

    public void setBrandChannelInfo(ChannelInfo brandChannelInfo) {
        this.brandChannelInfo = brandChannelInfo;
    }

    public ChannelInfo getPromotionInfo() {
        return promotionInfo;
    }

    public void setPromotionInfo(ChannelInfo promotionInfo) {
        this.promotionInfo = promotionInfo;
    }

    /**
     * Compares the raw fields, not the variant that getChannelInfo picks. Two details that return
     * the same info from getChannelInfo can therefore still differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelDetail that = (ChannelDetail) o;

        if (channelInfo != null ? !channelInfo.equals(that.channelInfo) : that.channelInfo != null)
            return false;
        if (brandChannelInfo != null ? !brandChannelInfo.equals(that.brandChannelInfo) : that.brandChannelInfo != null)
            return false;
        if (promotionInfo != null ? !promotionInfo.equals(that.promotionInfo) : that.promotionInfo != null)
            return false;
        return groupList != null ? groupList.equals(that.groupList) : that.groupList == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always get equal hashes.
        int result = channelInfo != null ? channelInfo.hashCode() : 0;
        result = 31 * result + (brandChannelInfo != null ? brandChannelInfo.hashCode() : 0);
        result = 31 * result + (promotionInfo != null ? promotionInfo.hashCode() : 0);
        result = 31 * result + (groupList != null ? groupList.hashCode() : 0);
        return result;
    }
}
