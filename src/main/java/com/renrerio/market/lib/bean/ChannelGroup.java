package com.renrerio.market.lib.bean;

import java.util.ArrayList;

/**
 * Mutable group within a channel: name, alias, sort order and a product list. channelId can be set
 * but has no getter here.
 */
public class ChannelGroup {

    private int id;
    private int channelId;
    private String groupName;
    private String groupAlias;
    /**
     * Sort position among groups; the class itself does no sorting.
     */
    private int order;
    private ArrayList<GroupProduct> products;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAlias() {
        return groupAlias;
    }

    public void setGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ArrayList<GroupProduct> getProducts() {
        return products;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getProducts.
     */
    public void setProducts(ArrayList<GroupProduct> products) {
        this.products = products;
    }
}
