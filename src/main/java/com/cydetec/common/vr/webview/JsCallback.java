/*
 * Single-method callback; onResult and send are aliases that both forward to onCallback.
 */
package com.cydetec.common.vr.webview;

/**
 * 把结果回给页面 js 的回调
 */
public interface JsCallback {

    void onCallback(String content);

    default void onResult(String content) {
        onCallback(content);
    }

    default void send(String content) {
        onCallback(content);
    }
}
