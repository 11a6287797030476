/*
 * Key-value string storage for H5 in a private SharedPreferences file named "jsh_mg_op_storage",
 * shared by every caller in the app.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * H5本地存储
 */
public class JSHMgStorageUtils {

    private static final String NAME = "jsh_mg_op_storage";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but the new value is visible to get() right away.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        // Returns null for a key that was never stored or has been removed.
        return getPreferences(context).getString(key, null);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Erases every key in this file, including ones written by other callers.
        getPreferences(context).edit().clear().apply();
    }
}
