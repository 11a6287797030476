/*
 * Delivers each JsCallback result to RtcBridgeCallback.evaluateCallback, labelled with the key
 * given at construction and the /weakNetwork path.
 */
package com.cydetec.common.vr.event.impl;

import com.cydetec.common.vr.webview.JsCallback;

class WeakNetworkCallback implements JsCallback {
    final RtcBridgeCallback owner;
    final String key;

    WeakNetworkCallback(RtcBridgeCallback owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override public void onCallback(String content) {
        owner.evaluateCallback(key, "/weakNetwork", content);
    }
}
