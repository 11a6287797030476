/*
 * Gives typed access to SharedPreferences files opened in private mode 0. Values are stored by
 * their runtime type: String, Integer, Boolean, Float or Long. Any other object is written as the
 * string from ObjectSerializer.serialize. Reads choose their getter from the type of the supplied
 * default. The short methods use the vr_share_data file through VrGlobals.context, and the
 * AppContext variants use VrGlobals.hostContext, so the matching static must be set before any
 * call. Every write goes through apply.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydetec.common.vr.VrGlobals;

import java.util.Map;

public class SharedPrefsHelper {
    public static boolean containsInPrefs(String str, String str2) {
        // Arguments are the key first and then the file name, the same order removeInPrefs uses.
        return VrGlobals.context.getApplicationContext().getSharedPreferences(str2, 0).contains(str);
    }

    public static void removeInPrefs(String str, String str2) {
        SharedPreferences.Editor edit = VrGlobals.context.getApplicationContext().getSharedPreferences(str2, 0).edit();
        edit.remove(str);
        // apply writes asynchronously and reports no result or failure to the caller.
        edit.apply();
    }

    /**
     * The default's runtime type picks the getter: a default of 5 reads getInt and returns an
     * Integer. A null default, or any other type, returns null without reading. A stored value
     * whose type differs from the default's makes the platform getter throw ClassCastException.
     */
    public static Object getValueFrom(String str, Object obj, String str2, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(str2, 0);
        if (obj instanceof String) {
            return sharedPreferences.getString(str, (String) obj);
        }
        if (obj instanceof Integer) {
            return Integer.valueOf(sharedPreferences.getInt(str, ((Integer) obj).intValue()));
        }
        if (obj instanceof Boolean) {
            return Boolean.valueOf(sharedPreferences.getBoolean(str, ((Boolean) obj).booleanValue()));
        }
        if (obj instanceof Float) {
            return Float.valueOf(sharedPreferences.getFloat(str, ((Float) obj).floatValue()));
        }
        return obj instanceof Long ? Long.valueOf(sharedPreferences.getLong(str, ((Long) obj).longValue())) : null;
    }

    public static Map<String, ?> getAllFrom(String str) {
        return VrGlobals.context.getApplicationContext().getSharedPreferences(str, 0).getAll();
    }

    /**
     * A null context makes this a no-op; a null value fails every instanceof test and is stored
     * through ObjectSerializer.serialize.
     */
    public static void putValueTo(String str, Object obj, String str2, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(str2, 0).edit();
        if (obj instanceof String) {
            edit.putString(str, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(str, ((Long) obj).longValue());
        } else {
            edit.putString(str, ObjectSerializer.serialize(obj));
        }
        edit.apply();
    }

    /**
     * Reads through the host context's application context, which may hold a different file than
     * the one get reaches through VrGlobals.context.
     */
    public static Object getValueFromAppContext(String str, Object obj) {
        return getValueFrom(str, obj, PREFS_NAME, VrGlobals.hostContext.getApplicationContext());
    }

    public static void putValueToAppContext(String str, Object obj) {
        putValueTo(str, obj, PREFS_NAME, VrGlobals.hostContext.getApplicationContext());
    }

    private static final String PREFS_NAME = "vr_share_data";
    public static final String DEBUG_OPTIONS_PREFS_NAME = "vr_debug_options_share_data";

    public static void clear() {
        clear(PREFS_NAME);
    }

    public static boolean contains(String str) {
        return containsInPrefs(str, PREFS_NAME);
    }

    public static Object get(String str, Object obj) {
        return getValueFrom(str, obj, PREFS_NAME, VrGlobals.context.getApplicationContext());
    }

    public static Map<String, ?> getAll() {
        return getAllFrom(PREFS_NAME);
    }

    public static void put(String str, Object obj) {
        putValueTo(str, obj, PREFS_NAME, VrGlobals.context.getApplicationContext());
    }

    public static void remove(String str) {
        removeInPrefs(str, PREFS_NAME);
    }

    /**
     * Removes every key from the named file; clear() applies this to vr_share_data.
     */
    public static void clear(String str) {
        SharedPreferences.Editor edit = VrGlobals.context.getApplicationContext().getSharedPreferences(str, 0).edit();
        edit.clear();
        edit.apply();
    }
}
