/*
 * Serializable holder of one record's details: live-action images, customer name and head image,
 * community and house type names with their ids, a real price, an item count, a group name, a
 * source, further ids and user pictures. It contains only fields with getters and setters, and
 * every value reachable from those fields must also be serializable for the instance to be
 * written.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field. The list elements and whatever the
 * Object-typed fields hold at run time must be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class CommunityDetailBean implements Serializable{
    private List<LiveActionImageInfo> liveActionImageList;
    /**
     * customerHeadUrl, userEvaluation, page and retailCustomerId are typed as Object. They accept
     * any value, and callers must cast after reading them.
     */
    private Object customerHeadUrl;
    private String customerName;
    private String communityName;
    private String houseTypeName;

    public List<LiveActionImageInfo> getLiveActionImageList() {
        return liveActionImageList;
    }

    public void setLiveActionImageList(List<LiveActionImageInfo> liveActionImageList) {
        this.liveActionImageList = liveActionImageList;
    }

    /**
     * Primitive fields such as realPrice, itemCount, totle and the three int ids default to 0 when
     * never set, so a zero cannot be told apart from a missing value.
     */
    private double realPrice;
    private Object userEvaluation;
    private String groupName;
    private int itemCount;
    private Object page;
    private int totle;
    private Object retailCustomerId;

    private int houseTypeId;
    private int communityId;
    private int intentId;
    /**
     * inventedId is a String, while intentId above it is an int. They are separate fields with
     * separate accessors.
     */
    private String inventedId;
    private String source;

    public Object getCustomerHeadUrl() {
        return customerHeadUrl;
    }

    public void setCustomerHeadUrl(Object customerHeadUrl) {
        this.customerHeadUrl = customerHeadUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public Object getUserEvaluation() {
        return userEvaluation;
    }

    public void setUserEvaluation(Object userEvaluation) {
        this.userEvaluation = userEvaluation;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

    public Object getRetailCustomerId() {
        return retailCustomerId;
    }

    public void setRetailCustomerId(Object retailCustomerId) {
        this.retailCustomerId = retailCustomerId;
    }

    public int getHouseTypeId() {
        return houseTypeId;
    }

    public void setHouseTypeId(int houseTypeId) {
        this.houseTypeId = houseTypeId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getIntentId() {
        return intentId;
    }

    public void setIntentId(int intentId) {
        this.intentId = intentId;
    }

    public String getInventedId() {
        return inventedId;
    }

    public void setInventedId(String inventedId) {
        this.inventedId = inventedId;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Declared last in the class but serialized like the other fields. It stays null until
     * setUserPicList is called.
     */
    private List<String> userPicList;

    public List<String> getUserPicList() {
        return userPicList;
    }

    public void setUserPicList(List<String> userPicList) {
        this.userPicList = userPicList;
    }
}
