/*
 * Parses JSON into the given class through one shared Gson instance, returning null instead of
 * throwing when the text is malformed or does not fit the class.
 */
package com.cydetec.common.vr.bridge2.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
