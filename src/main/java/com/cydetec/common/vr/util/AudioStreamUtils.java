/*
 * Chooses how much to offset a screen-size measurement and gives the value for each kind of
 * offset. getType picks the kind, and each getXOffset method computes one kind from the status
 * bar, navigation bar or both.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.os.Build;

/**
 * 屏幕尺寸的补偿量：按机型类型取状态栏、导航栏或二者之和
 */
public class AudioStreamUtils {

    /**
     * 0 不补偿；1 固定值；2 状态栏；3 导航栏；4 状态栏 + 导航栏
     */
    public static int getType() {
        // API 28 and later gives 0 (no offset); earlier versions give 2, so on API 26 the
        // status-bar height from getSecondOffset applies. Types 1, 3 and 4 are never returned
        // here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0 : 2;
    }

    public static int getFirstOffset() {
        return 0;
    }

    public static int getSecondOffset(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int getThirdOffset(Context context) {
        return ScreenUtils2.getNavigationBarHeight(context);
    }

    public static int getFourthOffset(Context context) {
        // Example: a 24 px status bar and a 48 px navigation bar give 72.
        return getSecondOffset(context) + getThirdOffset(context);
    }
}
