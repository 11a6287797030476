/*
 * Tracks open activities on a stack in creation order, with the first-created activity at the
 * bottom. addActivity pushes; finishActivity removes one entry and finishes it.
 * finishAllButActivity pops and finishes every entry above the bottom one, then also finishes the
 * given activity if it is not left in the stack.
 */
package com.renrerio.market.haier.tv.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈管理：BaseActivity 创建时入栈、销毁时出栈
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * Index 0 holds the activity that was added first; later activities sit above it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 出栈并关闭
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The entry is removed even if the activity is already finishing, so the stack does
            // not keep dead entries.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 返回首页：关闭栈底（首页）之上的所有界面，包括当前界面
     */
    public void finishAllButActivity(Activity current) {
        // The loop stops at index 1, so the bottom entry survives. For example, with a stack of
        // Home, A and B, B and then A are removed and finished and only Home remains.
        for (int i = activityStack.size() - 1; i > 0; i--) {
            Activity activity = activityStack.remove(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // This covers a current activity that was never added to the stack; if it is the surviving
        // bottom entry, it stays open.
        if (current != null && !activityStack.contains(current) && !current.isFinishing()) {
            current.finish();
        }
    }
}
