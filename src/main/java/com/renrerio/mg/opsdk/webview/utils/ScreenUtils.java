/*
 * Shares one soft-keyboard height across screens and looks up the platform status bar height,
 * returning 0 when that dimension resource is not found.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.content.Context;

public class ScreenUtils {

    // 软键盘高度，页面布局变化时更新
    public static int softKeyboardHeight;

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
