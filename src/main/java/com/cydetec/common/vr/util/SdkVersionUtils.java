/*
 * Compares the device's Android API level with a given level using two inclusive and two strict
 * checks, and names the API levels 8 through 23 as constants.
 */
package com.cydetec.common.vr.util;

import android.os.Build;

/**
 * 手机SDK版本
 */
public class SdkVersionUtils {

    public static final int SDK_VERSION_8 = 8;

    public static final int SDK_VERSION_9 = 9;

    public static final int SDK_VERSION_10 = 10;

    public static final int SDK_VERSION_11 = 11;

    public static final int SDK_VERSION_12 = 12;

    public static final int SDK_VERSION_13 = 13;

    public static final int SDK_VERSION_14 = 14;

    public static final int SDK_VERSION_15 = 15;

    public static final int SDK_VERSION_16 = 16;

    public static final int SDK_VERSION_17 = 17;

    public static final int SDK_VERSION_18 = 18;

    public static final int SDK_VERSION_19 = 19;

    public static final int SDK_VERSION_20 = 20;

    public static final int SDK_VERSION_21 = 21;

    public static final int SDK_VERSION_22 = 22;

    public static final int SDK_VERSION_23 = 23;


    /**
     * Read once, when the class is loaded.
     */
    private static final int SDK_INT = Build.VERSION.SDK_INT;

    /**
     * On an API 23 device, isAtLeast(23) and isAtMost(23) are true while isAbove(23) and
     * isBelow(23) are false. The first pair is inclusive and the second pair is strict.
     */
    public static boolean isAtLeast(int version) {
        return SDK_INT >= version;
    }


    public static boolean isAtMost(int version) {
        return SDK_INT <= version;
    }


    public static boolean isAbove(int version) {
        return SDK_INT > version;
    }


    public static boolean isBelow(int version) {
        return SDK_INT < version;
    }
}
