/*
 * Immutable carrier of one optional key, built through Builder, whose toString gives its JSON
 * form.
 */
package com.cydetec.common.vr.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 长连接命令附带的额外数据
 */
public class ExtraDataBean {
    private final String key;

    private ExtraDataBean(Builder builder) {
        this.key = builder.key;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        try {
            // putOpt skips a null value, so an unset key prints as {} and the key "a" prints as
            // {"key":"a"}; the catch keeps toString from throwing.
            return new JSONObject().putOpt("key", key).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static final class Builder {
        private String key;

        public Builder key(String val) {
            key = val;
            return this;
        }

        public ExtraDataBean build() {
            return new ExtraDataBean(this);
        }
    }
}
