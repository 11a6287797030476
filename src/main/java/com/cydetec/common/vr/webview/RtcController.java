/*
 * Operations on a voice room. Each room and microphone call reports its outcome through a
 * JsCallback, while pause, resume and destroy take no callback.
 */
package com.cydetec.common.vr.webview;

/**
 * VR 带看语音房间的控制
 */
public interface RtcController {

    void createRtcRoom(int sdkAppId, String userId, String roomId, String sig, JsCallback callback);

    void enableMic(boolean enable, JsCallback callback);

    void getMicState(JsCallback callback);

    void quitRoom(JsCallback callback);

    void setUserVoiceVolume(JsCallback callback);

    void setWeakNetWork(JsCallback callback);

    void pause();

    void resume();

    void destroy();
}
