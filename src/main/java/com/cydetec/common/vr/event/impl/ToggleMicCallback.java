/*
 * Forwards each JsCallback content string to RtcBridgeCallback.evaluateCallback, with the stored
 * key and the /toggleMicro path attached.
 */
package com.cydetec.common.vr.event.impl;

import com.cydetec.common.vr.webview.JsCallback;

class ToggleMicCallback implements JsCallback {
    final RtcBridgeCallback owner;
    final String key;

    ToggleMicCallback(RtcBridgeCallback owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override public void onCallback(String content) {
        owner.evaluateCallback(key, "/toggleMicro", content);
    }
}
