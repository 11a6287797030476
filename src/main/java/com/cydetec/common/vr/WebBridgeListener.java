/*
 * Callbacks a page implements to receive Web commands, screen on/off changes, keep-screen-on
 * requests, and page start, progress and ready events.
 */
package com.cydetec.common.vr;

import android.net.Uri;

/**
 * 页面侧对 Web 命令与加载状态的监听
 */
public interface WebBridgeListener {

    boolean handleCommand(Uri uri, String callbackId);

    void onScreenStateChanged(String message, boolean isScreenOn);

    void setKeepScreenLight(boolean keepLight);

    void onPageReady(String message);

    void onProgressChanged(int progress);

    void onPageStart(String message);
}
