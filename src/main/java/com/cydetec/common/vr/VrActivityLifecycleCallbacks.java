/*
 * Application-wide lifecycle hook that acts each time a VrBaseWebViewActivity, or a subclass of
 * it, resumes: it passes that activity's current Configuration to VrCore.updateOrientation. All
 * other callbacks and all other activities are ignored, and nothing happens until it is registered
 * with Application.registerActivityLifecycleCallbacks.
 */
package com.cydetec.common.vr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;

/**
 * 记下 VR 页面当前的横竖屏（VrActivityForResult 等按它设置方向）
 */
public class VrActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static boolean isVrPage(Activity activity) {
        return activity instanceof VrBaseWebViewActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume is used rather than create, so the value is refreshed every time such a page
        // returns to the foreground, not only when it is first built.
        if (isVrPage(activity)) {
            VrCore.updateOrientation(activity.getResources().getConfiguration());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
