/*
 * Read-only scene class record; every field, id included, is a String, so ids compare with equals,
 * not ==.
 */
package com.renrerio.market.lib.bean;

public class SceneryClassbean {

    private String id;
    private String code;
    private String name;
    private String type;
    private String backdrop;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBackdrop() {
        return backdrop;
    }
}
