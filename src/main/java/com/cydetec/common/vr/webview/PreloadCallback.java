/*
 * Reports only the success flag to the page callback registered under callbackId. The data string
 * is ignored, and nothing is sent once the fragment's vrView is null.
 */
package com.cydetec.common.vr.webview;

import com.cydetec.common.vr.bridge.ResultCallback;

/**
 * 预加载结束后回页面：成功 "1"，失败 "0"
 */
class PreloadCallback implements ResultCallback {
    final NativeCommandHandler handler;
    final String callbackId;

    PreloadCallback(NativeCommandHandler handler, String callbackId) {
        this.handler = handler;
        this.callbackId = callbackId;
    }

    @Override
    public void onResult(String data, boolean success) {
        if (handler.fragment.vrView != null) {
            handler.fragment.vrView.invokeCallback(callbackId, success ? "1" : "0");
        }
    }
}
