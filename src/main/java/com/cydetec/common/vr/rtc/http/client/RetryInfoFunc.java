/*
 * Combines a retry error with its attempt number into a RetryInfo, which RetryDelayFunc uses to
 * choose a delay or give up.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.io.IOException;

import rx.functions.Func2;

class RetryInfoFunc implements Func2<Throwable, Integer, HttpCallbacks.RetryInfo> {

    final HttpCallbacks.RetryPolicy retryPolicy;

    RetryInfoFunc(HttpCallbacks.RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    public HttpCallbacks.RetryInfo call(Throwable throwable, Integer retryCount) {
        if (throwable instanceof IOException) {
            return new HttpCallbacks.RetryInfo(throwable, retryCount);
        }
        return new HttpCallbacks.RetryInfo(throwable, retryCount);
    }
}
