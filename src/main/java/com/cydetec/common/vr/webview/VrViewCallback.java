/*
 * Adapts VrView's FragmentCallback events to a NativeCommandHandler created for the fragment, one
 * handler per instance. URL loads and action URLs both become handleCommand calls. Page messages
 * become onPageStart, finished pages become onPageReady, and load state changes become
 * onScreenStateChanged.
 */
package com.cydetec.common.vr.webview;

import android.net.Uri;

import com.cydetec.common.vr.FragmentCallback;
import com.cydetec.common.vr.WebBridgeListener;

/**
 * VrView 对页面的回调：命令与加载状态交给 NativeCommandHandler
 */
class VrViewCallback implements FragmentCallback {
    final VrWebViewFragment fragment;
    private final WebBridgeListener commandHandler;

    VrViewCallback(VrWebViewFragment fragment) {
        this.fragment = fragment;
        this.commandHandler = new NativeCommandHandler(fragment);
    }

    @Override
    public boolean shouldOverrideUrl(Uri uri, String url) {
        // Same handler path as onActionUrl, but with a null function name.
        return commandHandler.handleCommand(uri, null);
    }

    @Override
    public boolean onActionUrl(Uri uri, String functionName) {
        return commandHandler.handleCommand(uri, functionName);
    }

    @Override
    public void onProgressChanged(int progress) {
        commandHandler.onProgressChanged(progress);
    }

    @Override
    public void onPageFinished(String url, boolean isBackward) {
        commandHandler.onPageReady(url);
    }

    @Override
    public void onLoadStateChanged(boolean success) {
        commandHandler.onScreenStateChanged(null, success);
    }

    @Override
    public void onMessage(String message) {
        commandHandler.onPageStart(message);
    }

    /**
     * URL actions are ignored.
     */
    @Override
    public void onUrlAction(String url) {
    }
}
