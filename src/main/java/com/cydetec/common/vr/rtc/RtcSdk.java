/*
 * Contract for one RTC engine. It covers room entry and exit, mic and speaker control, lifecycle
 * hooks and state queries. Setters supply IM parameters and network-quality and voice-volume
 * callbacks. Methods taking a JsCallback report through that block.
 */
package com.cydetec.common.vr.rtc;

import android.content.Context;

import com.cydetec.common.vr.webview.JsCallback;
import com.cydetec.common.vr.rtc.param.RtcImParam;

public interface RtcSdk {

    /**
     * 进房
     */
    void createRoomWithIdentifier(int role, String roomId, String userId, String userSig, JsCallback block);

    /**
     * 初始化
     */
    void initApp(Context context);

    /**
     * 销毁
     */
    void onDestory();

    /**
     * 退出房间
     */
    void quitRoom(JsCallback block);

    /**
     * 获取麦克风状态
     */
    void getMicState(JsCallback block);

    /**
     * 启用扬声器：声音外放
     */
    void enableSpeaker(boolean enable, JsCallback block);

    /**
     * 启用麦克风
     */
    void enableMic(boolean enable, JsCallback block);


    void onResume();

    void onPause();

    /**
     * RtcManager answers true for this itself when no current implementation is registered.
     */
    boolean isIdleState();

    boolean isSpeakerMode();

    boolean isConnectEstablished();

    /**
     * RtcManager passes this to every registered implementation.
     */
    void setRtcIMParam(RtcImParam param);

    void setNetworkQualityCallback(NetworkQualityCallback callback);

    void setUserVoiceVolumeCallback(UserVoiceVolumeCallback callback);
}
