/*
 * Callbacks a host can implement to receive bridge messages, bridge calls, page loads and
 * JavaScript evaluations.
 */
package com.cydetec.common.vr.webview;

import android.webkit.ValueCallback;

public interface JsBridgeListener {
    public void onBridgeMessage(String url, String message);
    public void onBridgeCall(String schema,String url);
    public void loadUrl(String url);
    public void evaluateJavascript(String javascript, ValueCallback<String> resultCallback);
}
