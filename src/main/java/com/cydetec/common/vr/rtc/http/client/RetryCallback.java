/*
 * Retrofit callback behind RetryableCall.enqueue. A failure re-enqueues a clone of the call until
 * maxRetries is used up. Final failures and every response are handed to the main-thread executor.
 */
package com.cydetec.common.vr.rtc.http.client;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetryCallback implements Callback {

    final RetryableCall retryableCall;
    final ResultCallback callback;

    RetryCallback(RetryableCall retryableCall, ResultCallback callback) {
        this.retryableCall = retryableCall;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // retryCount is shared with the RetryableCall and is incremented after the comparison.
        // With maxRetries 1, the first failure retries (0 < 1) and the second is reported (1 < 1
        // is false). A canceled call is never retried.
        if (!call.isCanceled() && retryableCall.retryCount++ < retryableCall.maxRetries) {
            // The clone reuses this callback, so its results come back here.
            call.clone().enqueue(this);
        } else {
            retryableCall.mMainThreadExecutor.execute(new FailureRunnable(this, t));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        retryableCall.mMainThreadExecutor.execute(new ResponseRunnable(this, response));
    }
}
