/*
 * Adapts RtcManager network-quality reports to a JS callback, forwarding a result only when it
 * differs from the last one stored on the owning InnerTrtcDependency.
 */
package com.cydetec.common.vr.bridge3;

import android.text.TextUtils;

import com.cydetec.common.vr.rtc.NetworkQualityCallback;
import com.cydetec.common.vr.webview.JsCallback;

class NetQualityCallback implements NetworkQualityCallback {
    final InnerTrtcDependency owner;    final JsCallback jsCallback;

    NetQualityCallback(InnerTrtcDependency dependency, JsCallback jsCallback) {
        this.owner = dependency;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onQualityChanged(String result) {
        // TextUtils.equals treats two nulls as equal, so the reports good, good, poor send good
        // and then poor.
        if (!TextUtils.equals(owner.lastNetQuality, result)) {
            owner.lastNetQuality = result;
            jsCallback.send(result);
        }
    }
}
