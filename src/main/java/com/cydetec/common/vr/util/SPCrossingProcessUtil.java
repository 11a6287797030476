/*
 * Reads and writes one SharedPreferences file through SharedPrefsHelper, using the context that
 * init stores in VrGlobals. Until init has found a context, put does nothing and get returns its
 * default. String arrays are stored as JSON array text. get turns them back into arrays only when
 * its default is a String[].
 */
package com.cydetec.common.vr.util;

import android.content.Context;

import com.cydetec.common.vr.VrGlobals;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 主进程与 VR 进程共用的 SharedPreferences（调试项、Cookie、UA 等）
 */
public class SPCrossingProcessUtil {
    private static final String PREFS_NAME = "vr_crossing_process_data";

    /**
     * 记下 SDK 所在进程的 Context（VrCore.init / VrSdk.init3 之后调用）
     */
    public static void init() {
        // VrCore's context wins when both exist. context is overwritten on every call, but
        // hostContext is filled only the first time.
        Context context = VrCore.getApplicationContext() != null ? VrCore.getApplicationContext()
                : VrSdk.getApplicationContext();
        if (context != null) {
            VrGlobals.context = context;
            if (VrGlobals.hostContext == null) {
                VrGlobals.hostContext = context;
            }
        }
    }

    private static Context context() {
        return VrGlobals.context != null ? VrGlobals.context.getApplicationContext() : null;
    }

    @SuppressWarnings("deprecation")
    public static void put(String key, Object value) {
        Context context = context();
        if (context == null) {
            return;
        }
        if (value instanceof String[]) {
            // For example {"a","b"} is saved as the text ["a","b"].
            value = new JSONArray(java.util.Arrays.asList((String[]) value)).toString();
        }
        SharedPrefsHelper.putValueTo(key, value, PREFS_NAME, context);
    }

    public static Object get(String key, Object defaultValue) {
        Context context = context();
        if (context == null) {
            return defaultValue;
        }
        if (defaultValue instanceof String[]) {
            // A missing key yields the "" default given here, which fails to parse and returns
            // defaultValue. Stored text that is not a JSON array does the same.
            String json = (String) SharedPrefsHelper.getValueFrom(key, "", PREFS_NAME, context);
            try {
                JSONArray array = new JSONArray(json);
                String[] result = new String[array.length()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = array.getString(i);
                }
                return result;
            } catch (JSONException e) {
                return defaultValue;
            }
        }
        Object value = SharedPrefsHelper.getValueFrom(key, defaultValue, PREFS_NAME, context);
        // A null from the helper is replaced by defaultValue, so the result is null only when the
        // caller passed null.
        return value != null ? value : defaultValue;
    }
}
