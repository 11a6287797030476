/*
 * Adapts RtcManager voice-volume reports to a JS callback, logging and forwarding a text only when
 * it differs from the owner's lastVolumeText.
 */
package com.cydetec.common.vr.bridge3;

import android.text.TextUtils;

import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.rtc.UserVoiceVolumeCallback;
import com.cydetec.common.vr.webview.JsCallback;

class VoiceVolumeCallback implements UserVoiceVolumeCallback {
    final InnerTrtcDependency owner;    final JsCallback jsCallback;

    VoiceVolumeCallback(InnerTrtcDependency dependency, JsCallback jsCallback) {
        this.owner = dependency;
        this.jsCallback = jsCallback;
    }

    @Override
    public void onUserVoiceVolume(String vlumes) {
        // The stored value is updated before sending, so identical consecutive texts, including
        // two nulls, are dropped. A null that follows a non-null text is still sent.
        if (!TextUtils.equals(owner.lastVolumeText, vlumes)) {
            owner.lastVolumeText = vlumes;
            VrLog.d("onUserVoiceVolume vlumes = %s", vlumes);
            jsCallback.send(vlumes);
        }
    }
}
