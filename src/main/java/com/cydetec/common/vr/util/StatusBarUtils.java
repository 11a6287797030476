/*
 * Provides status bar helpers for an activity window. It reads the status bar height from the
 * platform dimen. It also turns status bar icons from dark back to light. setStatusBarDarkMode
 * tries two vendor-specific reflection routes in order and stops at the first that succeeds, and
 * otherwise falls back to the standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR flag. Reflection failures
 * are swallowed and show only as a false return.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public static final String SYSTEM_BAR_TINT_MANAGER_CLASS = "com.homelink.midlib.base.SystemBarTintManager";

    /**
     * Returns 0 when neither lookup resolves the height.
     */
    public static int getStatusBarHeight(Context context) {
        return getDimenHeight(context.getResources(), STATUS_BAR_HEIGHT_RES);
    }

    /**
     * First asks Resources for the public android dimen. When that id is 0, it instantiates the
     * internal R$dimen class by reflection, reads the status_bar_height field as an int id and
     * resolves that id. Any exception on this path is printed and yields 0.
     */
    private static int getDimenHeight(Resources resources, String dimenKeyString) {
        int resId = resources.getIdentifier(dimenKeyString, "dimen", "android");
        if (resId > 0) {
            return resources.getDimensionPixelSize(resId);
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField(STATUS_BAR_HEIGHT_RES);
            int x = Integer.parseInt(field.get(o).toString());
            if (x > 0) {
                return resources.getDimensionPixelSize(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";
    public static final String STATUS_BAR_HEIGHT_KEY = "status_bar_height";

    public static int getInsetsTopHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int height = 0;
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            decorView.getRootWindowInsets();
        }
        return height;
    }

    /**
     * 清除状态栏深色字体图标，依次尝试魅族、MIUI 和系统方式
     *
     * @param activity 当前Activity
     */
    public static void setStatusBarDarkMode(Activity activity) {
        // Each route gets dark=false, so this only clears dark icons. A vendor route that returns
        // true ends the chain; otherwise the standard route runs last.
        Window window = activity.getWindow();
        boolean setMeizu = setMeizuDarkMode(window, false);
        if (setMeizu) {
            return;
        }
        boolean setMIUI = setMiuiDarkMode(window, false);
        if (setMIUI) {
            return;
        }
        setDefaultDarkMode(window, false);
    }

    /**
     * 通过系统标志设置状态栏字体图标颜色
     *
     * @param window     需要设置的窗口
     * @param isDarkFont 是否把状态栏字体及图标颜色设置为深色
     */
    private static boolean setDefaultDarkMode(Window window, boolean isDarkFont) {
        if (isDarkFont) {
            //这个bit位就是用来控制状态栏黑色字体、icon图标的。
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Clearing just SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps the other visibility bits on the
            // decor view, whereas the dark branch replaces all of them with fullscreen layout plus
            // light status bar.
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
        return true;
    }

    /**
     * 设置魅族flyme的状态栏字体图标颜色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMeizuDarkMode(Window window, boolean dark) {
        // Reads a hidden flag constant and a flag field of WindowManager.LayoutParams by
        // reflection. Where they do not exist, getDeclaredField throws and the method returns
        // false, so the caller moves on to the next route.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The changed flags apply only once setAttributes passes the params back to the
                // window.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Looks up a vendor LayoutParams class and a setExtraFlags method by reflection, and any
     * missing class, field or method returns false. The flag is always the second argument, and
     * the first, 0 or the flag, decides clearing or setting. The standard light status bar bit is
     * then changed the same way, so both mechanisms agree.
     */
    private static boolean setMiuiDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                if (dark) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    int systemUiVisibility1 = window.getDecorView().getSystemUiVisibility();
                    systemUiVisibility1 &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    window.getDecorView().setSystemUiVisibility(systemUiVisibility1);
                }
                result = true;
            } catch (Exception e) {
                result = false;
            }

        }
        return result;
    }
}
