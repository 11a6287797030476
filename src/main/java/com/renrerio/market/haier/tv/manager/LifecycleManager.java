/*
 * Tracks whether any activity is visible by counting started minus stopped lifecycle callbacks.
 * init must be called with the Application before the count means anything, and isBackground reads
 * the count. The other lifecycle callbacks are empty.
 */
package com.renrerio.market.haier.tv.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台状态：Application 启动时注册，统计处于前台（started）的界面数
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleManager INSTANCE = new LifecycleManager();
    /**
     * Rises on each onActivityStarted and falls on each onActivityStopped.
     */
    private int startedCount;

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Unregistering first keeps a repeated init from registering twice and counting each start
        // twice.
        application.unregisterActivityLifecycleCallbacks(this);
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 没有界面在前台
     */
    public boolean isBackground() {
        // Zero or below counts as background, so a count that drifted negative still reads as
        // background.
        return startedCount <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
