/*
 * Process-wide RtcManagerApi that forwards calls to one registered RtcSdk chosen by key.
 * registerSdk adds implementations. initApp then passes the context to all of them and sets the
 * current key to the TRTC name; before that, lookups use a null key. Each forwarding method looks
 * up the current implementation. If it is missing, the method logs the map size and returns a
 * default: true for the idle and connection checks, false for speaker mode, and nothing for void
 * calls. Void calls then never invoke their JsCallback. Only initApp and setRtcIMParam reach every
 * implementation.
 */
package com.cydetec.common.vr.rtc;

import android.content.Context;

import com.cydetec.common.vr.webview.JsCallback;
import com.cydetec.common.vr.rtc.param.RtcImParam;

import java.util.HashMap;
import java.util.Map;

public class RtcManager implements RtcManagerApi {
    private static final String TAG = "LiveManager";
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile RtcManagerApi mInstance;

    private Context appContext;
    private String currentSdkKey;
    /**
     * A second registerSdk with the same key replaces the earlier entry.
     */
    private Map<String, RtcSdk> sdkInterfaces = new HashMap<>();
    /**
     * Set to 300 (the value of RtcCodes.CODE_300) by setUserVoiceVolumeCallback; no other method
     * in this class reads it.
     */
    private int volumeCallbackType;
    private UserVoiceVolumeCallback mUserVoiceVolumeCallback;

    /**
     * The first call creates the instance under the class lock, and later calls return it without
     * locking.
     */
    public static RtcManagerApi getInstance() {
        if(mInstance == null){
            synchronized (RtcManager.class){
                if(mInstance == null){
                    mInstance = new RtcManager();
                }
            }
        }
        return mInstance;
    }

    private RtcManager() {
    }

    @Override
    public void registerSdk(String key, RtcSdk mRtcSdk) {
        sdkInterfaces.put(key, mRtcSdk);
    }

    /**
     * Register SDKs before calling this, because only implementations present now receive initApp.
     * The current key is always RtcKeys.TRTC_SDK_NAME, so an SDK registered under another key gets
     * setRtcIMParam but no forwarded calls.
     */
    @Override
    public void initApp(Context context) {
        appContext = context;
        currentSdkKey = RtcKeys.TRTC_SDK_NAME;
        for (RtcSdk sdk : sdkInterfaces.values()) {
            sdk.initApp(context);
        }
    }

    @Override
    public boolean isIdleState() {
        // A missing implementation counts as idle.
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "isIdleState mSdkInterfaces size = " + sdkInterfaces.size());
            return true;
        }
        return rtcSdk.isIdleState();
    }

    /**
     * Arguments pass through by position, and RtcSdk names its second and third parameters roomId
     * and userId. With no current implementation this logs at error level and never calls block.
     */
    @Override
    public void createRoomWithIdentifier(int role, String userId, String identifier, String userSig, JsCallback block) {
        RtcSdk mRtcSdk = sdkInterfaces.get(currentSdkKey);
        if (mRtcSdk == null) {
            RtcLog.logError(TAG, "createRoomWithIdentifier mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        mRtcSdk.createRoomWithIdentifier(role, userId, identifier, userSig, block);
    }

    @Override
    public boolean isSpeakerMode() {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "isSpeakerMode mSdkInterfaces size = " + sdkInterfaces.size());
            return false;
        }
        return rtcSdk.isSpeakerMode();
    }

    @Override
    public void getMicState(JsCallback block) {

        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "getMicState mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.getMicState(block);
    }

    @Override
    public void enableSpeaker(boolean enable, JsCallback block) {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "enableSpeaker mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.enableSpeaker(enable, block);
    }

    @Override
    public void enableMic(boolean enable, JsCallback block) {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "enableMic mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.enableMic(enable, block);
    }

    @Override
    public void setNetworkQualityCallback(NetworkQualityCallback callback) {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "setNetworkQualityCallback mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.setNetworkQualityCallback(callback);
    }

    @Override
    public void onResume() {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "onResume mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.onResume();
    }

    @Override
    public void onPause() {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "onPause mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.onPause();
    }

    @Override
    public void quitRoom(JsCallback block) {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "quitRoom mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.quitRoom(block);
    }

    @Override
    public void onDestory() {
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "onDestory mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        rtcSdk.onDestory();
    }

    @Override
    public boolean isConnectEstablished() {
        // As in isIdleState, a missing implementation answers true.
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "isIdleState mSdkInterfaces size = " + sdkInterfaces.size());
            return true;
        }
        return rtcSdk.isConnectEstablished();
    }

    /**
     * Goes to every registered implementation, not only the current one, and works even before
     * initApp.
     */
    @Override
    public void setRtcIMParam(RtcImParam param) {
        for (RtcSdk sdk : sdkInterfaces.values()) {
            sdk.setRtcIMParam(param);
        }
    }

    /**
     * The callback and type are stored before the lookup, so they are kept even when no
     * implementation is current. A null callback clears the stored field but is not passed down,
     * so the implementation keeps any earlier callback.
     */
    @Override
    public void setUserVoiceVolumeCallback(UserVoiceVolumeCallback callback) {
        mUserVoiceVolumeCallback = callback;
        volumeCallbackType = 300;
        RtcSdk rtcSdk = sdkInterfaces.get(currentSdkKey);
        if (rtcSdk == null) {
            RtcLog.logInfo(TAG, "setUserVoiceVolumeCallback mSdkInterfaces size = " + sdkInterfaces.size());
            return;
        }
        if (mUserVoiceVolumeCallback != null) {
            rtcSdk.setUserVoiceVolumeCallback(mUserVoiceVolumeCallback);
        }
    }
}
