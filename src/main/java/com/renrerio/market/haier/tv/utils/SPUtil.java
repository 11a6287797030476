/*
 * Keeps string values by key in one private SharedPreferences file of the application, fetched
 * through GlobalUtils on every call; writes and removals go through apply(), so they reach the
 * file asynchronously.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrerio.market.lib.GlobalUtils;

import java.util.Set;

/**
 * 键值存储（H5 页面的 storage 接口用）
 */
public class SPUtil {
    private static final String SP_NAME = "jsh_h5_storage";

    private static SharedPreferences getSp() {
        return GlobalUtils.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getSharedStringData(String key) {
        // An absent key reads as an empty string, so it cannot be told apart from a stored empty
        // value.
        return getSp().getString(key, "");
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    public static Set<String> keys() {
        return getSp().getAll().keySet();
    }
}
