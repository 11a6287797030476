/*
 * Implements RtcController on top of the RtcManager singleton: each method writes a debug log line
 * and forwards its arguments to the matching RtcManager call. The volume and network-quality
 * registrations wrap the JS callback in an adapter. That adapter keeps the last text it sent in
 * this object's fields, so identical repeated reports are not sent again.
 */
package com.cydetec.common.vr.bridge3;

import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.rtc.RtcManager;
import com.cydetec.common.vr.webview.JsCallback;
import com.cydetec.common.vr.webview.RtcController;

public class InnerTrtcDependency implements RtcController {

    private static final String TAG = "InnerTrtcDependency";
    /**
     * Last text sent by a VoiceVolumeCallback or NetQualityCallback built with this instance. Both
     * start null and are not reset when a new callback is registered, so a newly registered JS
     * callback receives nothing until a report differs from the last one sent.
     */
    String lastVolumeText;
    String lastNetQuality;
    @Override
    public void resume() {
        VrLog.d("resume");
        RtcManager.getInstance().onResume();
    }

    @Override
    public void createRtcRoom(int sdkAppId, String userId, String roomId, String sig, JsCallback jsCallback) {
        // the user signature is a credential and is not written to the log
        VrLog.d("createRtcRoom sdkAppId = %d uid = %s rid = %s usig = %s", sdkAppId, userId, roomId, "***");
        RtcManager.getInstance().createRoomWithIdentifier(sdkAppId, userId, roomId, sig, jsCallback);
    }
    @Override
    public void setUserVoiceVolume(JsCallback jsCallback) {
        VrLog.d("setUserVoiceVolume intervalMs = %s", 0);
        RtcManager.getInstance().setUserVoiceVolumeCallback(new VoiceVolumeCallback(this, jsCallback));
    }

    @Override
    public void pause() {
        VrLog.d("rtcPause");
        RtcManager.getInstance().onPause();
    }

    @Override
    public void enableMic(boolean enable, JsCallback jsCallback) {
        VrLog.d("enableMic enable = %s", enable);
        RtcManager.getInstance().enableMic(enable, jsCallback);
    }

    @Override
    public void getMicState(JsCallback jsCallback) {
        VrLog.d("getMicState ");
        RtcManager.getInstance().getMicState(jsCallback);
    }

    @Override
    public void destroy() {
        VrLog.d("rtcOnDestory ");
        RtcManager.getInstance().onDestory();
    }

    @Override
    public void quitRoom(JsCallback jsCallback) {
        VrLog.d("quitRoom ");
        RtcManager.getInstance().quitRoom(jsCallback);
    }

    @Override
    public void setWeakNetWork(JsCallback jsCallback) {
        VrLog.d("setWeakNetWork");
        RtcManager.getInstance().setNetworkQualityCallback(new NetQualityCallback(this, jsCallback));
    }
}
