/*
 * Implements RtcController by forwarding every call unchanged to a target RtcController, which is
 * an InnerTrtcDependency created along with this object. Each method gets the target through
 * getTarget and calls it only when it is non-null. With a null target every call does nothing and
 * the passed JsCallback is never invoked.
 */
package com.cydetec.common.vr.bridge3;

import com.cydetec.common.vr.webview.JsCallback;
import com.cydetec.common.vr.webview.RtcController;

public class DelegatingTrtcDependency implements RtcController {

    private RtcController mInner = new InnerTrtcDependency();

    /**
     * Single lookup point for the delegate: every forwarding method goes through it, so changing
     * what it returns redirects all calls at once.
     */
    private RtcController getTarget() {
        return mInner;
    }

    @Override
    public void resume() {
        if (getTarget() != null) {
            getTarget().resume();
        }
    }

    @Override
    public void createRtcRoom(int sdkAppId, String userId, String roomId, String sig, JsCallback c) {
        // Reads the target once into a local, so the null check and the call use the same object.
        RtcController rtcController = getTarget();
        if (rtcController != null) {
            rtcController.createRtcRoom(sdkAppId, userId, roomId, sig, c);
        }
    }

    @Override
    public void setUserVoiceVolume(JsCallback c) {
        if (getTarget() != null) {
            getTarget().setUserVoiceVolume(c);
        }
    }

    @Override
    public void pause() {
        if (getTarget() != null) {
            getTarget().pause();
        }
    }

    @Override
    public void enableMic(boolean enable, JsCallback jsCallback) {
        if (getTarget() != null) {
            getTarget().enableMic(enable, jsCallback);
        }
    }

    @Override
    public void getMicState(JsCallback jsCallback) {
        if (getTarget() != null) {
            getTarget().getMicState(jsCallback);
        }
    }

    @Override
    public void destroy() {
        if (getTarget() != null) {
            getTarget().destroy();
        }
    }

    @Override
    public void quitRoom(JsCallback jsCallback) {
        if (getTarget() != null) {
            getTarget().quitRoom(jsCallback);
        }
    }

    @Override
    public void setWeakNetWork(JsCallback jsCallback) {
        if (getTarget() != null) {
            getTarget().setWeakNetWork(jsCallback);
        }
    }
}
