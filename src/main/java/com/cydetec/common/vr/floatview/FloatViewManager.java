/*
 * Shrinks the VR page into a floating small window and restores it, acting as a process-wide
 * singleton that drives SmallWindowManager. A caller first asks for overlay permission through
 * requestFloatView, stores the page's VrView and url with cacheVrView, and then calls
 * showFloatView. The showing flag decides whether SmallWindowManager's permission-check timer
 * runs, and checkFloatService re-reads that flag after each show or dismiss.
 */
package com.cydetec.common.vr.floatview;

import android.app.Activity;
import android.content.Intent;

import com.cydetec.common.vr.VrView;

/**
 * VR 页面最小化成悬浮小窗：申请悬浮窗权限、缓存页面的 VrView、显示与收起小窗（SmallWindowManager）
 */
public class FloatViewManager {
    private static final FloatViewManager INSTANCE = new FloatViewManager();

    /**
     * Holds the view set by cacheVrView; showFloatView does nothing while it is null, and release
     * clears it without closing an open window.
     */
    private VrView cachedVrView;
    /**
     * Passed with the view on every attachView call; setUrl or cacheVrView sets it.
     */
    private String url;
    private boolean showing;

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    private FloatViewManager() {
    }

    public void requestFloatView(Activity activity, final FloatViewListener listener) {
        // Each branch clears SmallWindowManager's stored callback before notifying the listener: a
        // grant leads to onExpand and a cancel to onDismiss.
        SmallWindowManager.getInstance().checkPermission(activity, new SmallWindowManager.StateCallback() {
            @Override
            public void onGranted() {
                SmallWindowManager.getInstance().clearCallback();
                if (listener != null) {
                    listener.onExpand();
                }
            }

            @Override
            public void onCancelled() {
                SmallWindowManager.getInstance().clearCallback();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * The host activity forwards its results here so SmallWindowManager receives the outcome of
     * the permission screen it opened.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SmallWindowManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 小窗显示时定时检查悬浮窗权限（被关掉时恢复页面），否则停止检查
     */
    public void checkFloatService() {
        if (showing) {
            SmallWindowManager.getInstance().startTimer();
        } else {
            SmallWindowManager.getInstance().stopTimer();
        }
    }

    /**
     * 把 VrView 交给小窗或交回页面；交回页面时小窗不再显示
     */
    public void attachView(int state, VrView vrView) {
        // The small-window flag is true only for STATE_SMALL_WINDOW; any other state hands the
        // view back and closes the window.
        SmallWindowManager.getInstance().attachView(vrView, url, state == SmallWindowManager.STATE_SMALL_WINDOW);
        if (state != SmallWindowManager.STATE_SMALL_WINDOW) {
            dismissFloatView();
        }
    }

    public void cacheVrView(VrView vrView, String url, boolean inSmallMode) {
        this.cachedVrView = vrView;
        this.url = url;
        SmallWindowManager.getInstance().attachView(vrView, url, inSmallMode);
    }

    public VrView getCachedVrView() {
        return cachedVrView;
    }

    public VrView getVrView() {
        return SmallWindowManager.getInstance().getVrView();
    }

    public void showFloatView(Activity activity) {
        if (cachedVrView == null || activity == null) {
            return;
        }
        // showing is set only after the window is shown, and checkFloatService reads it at once,
        // so the timer starts.
        SmallWindowManager.getInstance().showSmallWindow(activity);
        showing = true;
        checkFloatService();
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismissFloatView() {
        // Only acts while a window is shown, so repeated calls are harmless, and clearing the flag
        // stops the timer.
        if (showing) {
            SmallWindowManager.getInstance().dismiss();
            showing = false;
            checkFloatService();
        }
    }

    public void dismiss() {
        dismissFloatView();
    }

    public void release() {
        cachedVrView = null;
    }

    public interface FloatViewListener {
        void onExpand();

        void onDismiss();
    }
}
