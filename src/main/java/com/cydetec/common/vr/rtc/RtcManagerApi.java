/*
 * Manager contract: every RtcSdk operation plus registerSdk for adding implementations by key; the
 * overrides restate inherited methods.
 */
package com.cydetec.common.vr.rtc;

public interface RtcManagerApi extends RtcSdk {

    void registerSdk(String key, RtcSdk mImSdk);

    /**
     * 当前是否处于空闲状态
     */
    @Override
    boolean isIdleState();

    /**
     * 当前是否为扬声器模式
     */
    @Override
    boolean isSpeakerMode();

    @Override
    void onResume();

    @Override
    void onPause();

    @Override
    void onDestory();

    @Override
    boolean isConnectEstablished();
}
