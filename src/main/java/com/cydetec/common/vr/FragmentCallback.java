/*
 * Callbacks from a VR view to the screen hosting it, whether a page or a small window; onActionUrl
 * reports "not handled" by default, and changeWindowState by default forwards to onUrlAction.
 */
package com.cydetec.common.vr;

import android.net.Uri;

/**
 * VrView 向承载它的界面（页面或小窗）回调
 */
public interface FragmentCallback {

    boolean shouldOverrideUrl(Uri uri, String url);

    void onProgressChanged(int progress);

    void onPageFinished(String url, boolean isBackward);

    void onLoadStateChanged(boolean success);

    void onMessage(String message);

    void onUrlAction(String url);

    default boolean onActionUrl(Uri uri, String functionName) {
        return false;
    }

    default void changeWindowState(String actionUrl) {
        onUrlAction(actionUrl);
    }
}
