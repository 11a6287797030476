/*
 * Shows a floating round back button above other windows. applyOrShowFloatWindow always records
 * the given activity and adds the button once if overlay permission is held. A tap calls
 * onBackPressed on the most recently recorded activity. dismissWindow removes the button and
 * clears floatView so a later call can add it again. All state lives in the single shared
 * instance.
 */
package com.renrerio.market.haier.tv.permission;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Pad 模式的悬浮返回按钮：有悬浮窗权限时显示在应用界面之上，点击返回上一页；应用退到后台时移除
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private WindowManager windowManager;
    private View floatView;
    /**
     * Held weakly so the window does not keep a closed activity in memory; a tap after it is
     * collected does nothing.
     */
    private WeakReference<Activity> currentActivity;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * 有悬浮窗权限则显示悬浮按钮（已显示则只记下当前界面）
     */
    public void applyOrShowFloatWindow(Activity activity) {
        // This is updated before the early returns, so the existing button's taps always go to the
        // latest activity passed in.
        currentActivity = new WeakReference<>(activity);
        // A non-null floatView means the button is already on screen, so it is never added twice.
        if (floatView != null) {
            return;
        }
        // From API 23 the overlay needs runtime permission; without it the call returns silently
        // and asks for nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            return;
        }
        // The application context lets the window outlive any single activity.
        showWindow(activity.getApplicationContext());
    }

    private void showWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        TextView backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(14);
        backView.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0x99000000);
        backView.setBackground(bg);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = currentActivity != null ? currentActivity.get() : null;
                if (activity != null && !activity.isFinishing()) {
                    activity.onBackPressed();
                }
            }
        });

        // 56 density-independent pixels converted to pixels; for example, at density 2.0 the
        // button is 112x112.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_PHONE.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Pinned to the end edge, vertically centered, with no offsets.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(backView, params);
        floatView = backView;
    }

    public void dismissWindow() {
        if (floatView != null && windowManager != null) {
            // removeViewImmediate detaches the view synchronously before returning.
            windowManager.removeViewImmediate(floatView);
        }
        // Cleared even when nothing was removed, so the next applyOrShowFloatWindow will try to
        // show the button again.
        floatView = null;
    }
}
