/*
 * Key-value pair passed to CommonHttpRequest. It has no setters, and the Object value is turned
 * into text or JSON only by the request method that uses it.
 */
package com.renrerio.market.lib.request;

/**
 * 请求参数（键值对）
 */
public class JSHParam {

    private String key;
    private Object value;

    public JSHParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
