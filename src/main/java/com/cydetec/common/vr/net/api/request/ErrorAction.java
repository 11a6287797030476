/*
 * Handles request errors for SdkRequest.bindCallback. It logs the throwable's message through
 * RtcLog, then passes the throwable to the callback's onError when a callback is present.
 */
package com.cydetec.common.vr.net.api.request;

import com.cydetec.common.vr.rtc.RtcLog;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {

    final SdkRequest.ResultCallback callback;

    ErrorAction(SdkRequest.ResultCallback callback){
        this.callback = callback;
    }
    @Override
    public void call(Throwable throwable) {
        RtcLog.logError(SdkRequest.TAG, throwable.getMessage());
        if (callback != null) {
            callback.onError(throwable);
        }
    }
}
