/*
 * Reads the display height in pixels from the context's resource display metrics.
 */
package com.renrerio.market.lib.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
