/*
 * Thin static pass-throughs: format goes to String.format with the default locale, and the screen
 * size calls go to ScreenUtils2.
 */
package com.cydetec.common.vr.util;

import android.content.Context;

public class ScreenUtil2 {

    public static String format(String format, Object[] args) {
        return String.format(format, args);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }
}
