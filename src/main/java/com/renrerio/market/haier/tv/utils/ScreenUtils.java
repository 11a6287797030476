/*
 * Returns the default display's width and height in pixels, measured fresh through the
 * WindowManager on each call.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getWindowWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // A new metrics object per call, filled in place by the display.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
