/*
 * Carries the id string returned after a share record is inserted.
 */
package com.renrerio.market.haier.tv.bean;

/**
 * 插入分享记录的返回
 */
public class InsertShareHistoryBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
