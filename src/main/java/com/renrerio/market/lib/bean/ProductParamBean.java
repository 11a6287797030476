/*
 * Immutable title and description pair; the only constructor sets both and no setters exist, so
 * the values never change afterwards.
 */
package com.renrerio.market.lib.bean;

public class ProductParamBean {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ProductParamBean(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
