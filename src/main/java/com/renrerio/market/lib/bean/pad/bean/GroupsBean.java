/*
 * Read-only group with an id and a group name.
 */
package com.renrerio.market.lib.bean.pad.bean;

public class GroupsBean {

    private int id;
    private String groupName;

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }
}
