/*
 * Parses JSON into bean classes through one Gson held by a lazily created, lock-guarded single
 * instance.
 */
package com.renrerio.market.haier.tv.utils;

import com.google.gson.Gson;

/**
 * Gson 解析工具
 */
public class GsonUtils {
    private static GsonUtils instance;

    private final Gson gson = new Gson();

    /**
     * Synchronized so two first callers cannot build two instances.
     */
    public static synchronized GsonUtils build() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    /**
     * 把 json 解析成 clazz 的对象（json 不合法时抛出 JsonSyntaxException）
     */
    public <T> T formatBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
