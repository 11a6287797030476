/*
 * Wraps an activity's Window so that status-bar colour, text contrast and transparency can be set
 * through calls that each return the same instance for chaining. newInstance casts the Context to
 * Activity, so any other kind of Context throws ClassCastException. transparentStatusBar extends
 * the layout under the bar and then applies the other two setters.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * 状态栏颜色和文字颜色
 */
public class StatusBar {

    private Window window;

    private StatusBar(Activity activity) {
        window = activity.getWindow();
    }

    public static StatusBar newInstance(Context context) {
        return new StatusBar((Activity) context);
    }

    // 状态栏背景色
    public StatusBar setColorInt(int color) {
        // setStatusBarColor has no effect unless translucent status is off and the window draws
        // system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        return this;
    }

    // darkText：状态栏文字是否是深色
    public StatusBar setTextColor(boolean darkText) {
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(darkText);
        return this;
    }

    // 透明状态栏，内容延伸到状态栏下；darkText：状态栏文字是否是深色
    public StatusBar transparentStatusBar(boolean darkText) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColorInt(Color.TRANSPARENT);
        return setTextColor(darkText);
    }
}
