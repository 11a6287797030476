/*
 * Reads and writes string values in a named SharedPreferences file opened in private mode. Each
 * call looks the file up by name, so different file names keep separate key sets.
 */
package com.renrerio.market.haier.tv.index.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按文件名分开保存
 */
public class PreferenceHelper {

    public static String readString(Context context, String fileName, String key) {
        // A missing key returns an empty string rather than null.
        return getPreferences(context, fileName).getString(key, "");
    }

    public static void write(Context context, String fileName, String key, String value) {
        // apply commits to memory right away and writes to disk in the background without
        // reporting failure.
        getPreferences(context, fileName).edit().putString(key, value).apply();
    }

    public static void clean(Context context, String fileName) {
        getPreferences(context, fileName).edit().clear().apply();
    }

    private static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
