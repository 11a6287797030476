/*
 * Runs on the main-thread executor once RetryCallback stops retrying, and routes the final failure
 * to the ResultCallback with the RetryableCall. IOExceptions go to onNetworkError and anything
 * else goes to onError.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.io.IOException;

class FailureRunnable implements Runnable {

    final RetryCallback retryCallback;
    final Throwable throwable;

    FailureRunnable(RetryCallback retryCallback, Throwable throwable) {
        this.retryCallback = retryCallback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        if (throwable instanceof IOException) {
            retryCallback.callback.onNetworkError((IOException) throwable, retryCallback.retryableCall);
        } else {
            retryCallback.callback.onError(throwable, retryCallback.retryableCall);
        }
    }
}
