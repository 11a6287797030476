/*
 * Returns the screen width and height in pixels, read from the display metrics of the context's
 * resources.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备屏幕信息
 */
public class GetDeviceInfo {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
