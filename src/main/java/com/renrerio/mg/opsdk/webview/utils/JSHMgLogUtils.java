/*
 * Writes every log line under the single tag "JSHMgOpSdk".
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.util.Log;

public class JSHMgLogUtils {

    private static final String TAG = "JSHMgOpSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * The given tag becomes a prefix of the message, such as "Web: msg", and is not used as the
     * log tag.
     */
    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
