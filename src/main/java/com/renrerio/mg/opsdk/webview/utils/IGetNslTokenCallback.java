/*
 * Host callback that delivers a speech-recognition token with its expiry time in milliseconds, or
 * a failure message.
 */
package com.renrerio.mg.opsdk.webview.utils;

/**
 * 宿主App获取语音识别 Token 的回调
 */
public interface IGetNslTokenCallback {

    // tokenExpireTime：过期时间（毫秒时间戳）
    void onGetNslToken(String nslToken, String tokenExpireTime);

    void onFailed(String msg);
}
