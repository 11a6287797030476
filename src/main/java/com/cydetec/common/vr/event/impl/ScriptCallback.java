/*
 * Replies to a web page after a permission rationale prompt: onResult ignores the int it receives
 * and, when a host is present, loads javascript that calls the stored function name with '0'.
 */
package com.cydetec.common.vr.event.impl;

import com.cydetec.common.vr.client.WebViewHost;
import com.cydetec.common.vr.event.WebBridgeCallbacks;

class ScriptCallback implements WebBridgeCallbacks.IntCallback {
    final CommonWithCallbackBridge owner;
    final WebViewHost client;
    final String callbackName;

    ScriptCallback(CommonWithCallbackBridge owner, WebViewHost client, String callbackName) {
        this.owner = owner;
        this.client = client;
        this.callbackName = callbackName;
    }

    @Override public void onResult(int val) {
        if (client != null) {
            client.loadUrl("javascript:" + callbackName + "('0')");
        }
    }
}
