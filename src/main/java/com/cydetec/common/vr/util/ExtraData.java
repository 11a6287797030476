/*
 * Key and value pair that turns itself into a JSONObject with fields "key" and "value".
 */
package com.cydetec.common.vr.util;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraData {
    private String key;
    private String value;

    public ExtraData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Object toJsonObj() {
        try {
            // putOpt skips null arguments, so a null value gives an object with no "value" field;
            // any JSONException falls back to an empty object.
            return new JSONObject().putOpt("key", key).putOpt("value", value);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
