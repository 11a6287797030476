/*
 * Supplies screen and window measurements: navigation bar presence and height, display metric
 * sizes, orientation, a long-screen test and a real display height. Two process-wide caches live
 * in static fields. isLongScreen computes its answer on the first call and returns it afterwards
 * whatever context is passed. getCachedRealHeight keeps one real display size per orientation
 * slot. getAdjustedSize adds an offset chosen by AudioStreamUtils.getType to a given size.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenUtils2 {
    /**
     * Set on the first isLongScreen call before measuring, so later calls return the cached value
     * even when no window manager was available.
     */
    private static volatile boolean ratioChecked = false;

    private static volatile boolean isLongScreenCached = false;

    /**
     * Slot 0 holds the portrait real size and slot 1 the landscape one; each is filled once and
     * never refreshed.
     */
    private static volatile Point[] cachedRealSizes = new Point[2];

    private static final int PORTRAIT_INDEX = 0;

    private static final int LANDSCAPE_INDEX = 1;

    /**
     * Counts a navigation bar as present only when the device has neither a permanent menu key nor
     * a back key.
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasNavigation = !hasMenuKey & !hasBackKey;
        return hasNavigation;
    }

    /**
     * Returns 0 when no navigation bar is detected or the android dimen is not found; otherwise it
     * returns that dimen in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int resId = 0;
        int rid = 0;
        if (hasNavigationBar(context)) {
            Resources rs = context.getResources();
            rid = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (rid > resId) {
                resId = rs.getDimensionPixelSize(rid);
            }
        }
        return resId;
    }

    /**
     * Uses the resources' display metrics rather than the real display size that
     * getCachedRealHeight reads; returns 0 for a null context.
     */
    public static int getScreenHeight(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        } else {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        } else {
            return 0;
        }
    }

    /**
     * Sorts the real size so that w is the shorter side, then compares long over short with 1.97:
     * 1080x2160 gives 2.0 and counts as long, while 1080x1920 gives about 1.78 and does not.
     */
    public static boolean isLongScreen(Context context) {
        if (ratioChecked) {
            return isLongScreenCached;
        }
        ratioChecked = true;
        isLongScreenCached = false;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int width = point.x;
            int height = point.y;
            float w = width;
            float h = height;
            if (width < height) {
                w = width;
                h = height;
            } else {
                h = width;
                w = height;
            }
            float ratio = h / w;
            if (ratio >= 1.97f) {
                isLongScreenCached = true;
            }
        }
        return isLongScreenCached;
    }

    /**
     * A null context counts as portrait; a square screen, where width equals height, reports
     * landscape.
     */
    public static boolean isPortrait(Context context) {
        if (context == null) {
            return true;
        }
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        boolean isPortrait = dm.widthPixels < dm.heightPixels;
        return isPortrait;
    }

    public static int getAdjustedSize(Context context, int originalSize) {
        int resultSize = originalSize;
        try {
            int offset = 0;
            // Adds the offset that matches the current type; other types leave the size unchanged
            int streamType = AudioStreamUtils.getType();
            // Example: type 2 with an offset of 48 turns 100 into 148. An exception from the type
            // lookup or an offset call leaves originalSize unchanged.
            switch (streamType) {
                case 1:
                    offset = AudioStreamUtils.getFirstOffset();
                    break;
                case 2:
                    offset = AudioStreamUtils.getSecondOffset(context);
                    break;
                case 3:
                    offset = AudioStreamUtils.getThirdOffset(context);
                    break;
                case 4:
                    offset = AudioStreamUtils.getFourthOffset(context);
                    break;
            }
            resultSize = originalSize + offset;
        } catch (Exception e) {

        }
        return resultSize;
    }

    public static int getCachedRealHeight(Context context) {
        Configuration configuration;
        if (context != null) {
            configuration = context.getResources().getConfiguration();
        } else {
            configuration = context.getResources().getConfiguration();
        }
        // Orientations other than portrait, including undefined, share the landscape slot.
        int index = configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? PORTRAIT_INDEX : LANDSCAPE_INDEX;
        if (cachedRealSizes[index] == null) {
            WindowManager windowManager;
            if (context != null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            // Without a window manager the method falls back to getScreenHeight and caches
            // nothing.
            if (windowManager == null) {
                return getScreenHeight(context);
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            cachedRealSizes[index] = point;
        }
        // Returns the height cached for the current orientation, so a size stored in portrait is
        // not reused in landscape.
        return cachedRealSizes[index].y;
    }
}
