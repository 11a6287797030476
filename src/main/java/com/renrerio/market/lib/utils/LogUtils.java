/*
 * Thin wrappers over android.util.Log under one fixed tag; String.valueOf turns a null message
 * into "null", so Log never receives null.
 */
package com.renrerio.market.lib.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "JSH";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
