/*
 * Rx retry step with exponential backoff. Each RetryInfo maps to a timer of 2 to the power of its
 * retry count in seconds. Once the count equals maxRetries, it maps instead to an error carrying
 * the original throwable.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class RetryDelayFunc implements Func1<HttpCallbacks.RetryInfo, Observable<Long>> {

    final HttpCallbacks.RetryPolicy retryPolicy;

    RetryDelayFunc(HttpCallbacks.RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    @Override
    public Observable<Long> call(HttpCallbacks.RetryInfo retryInfo) {
        int retryCount = retryInfo.getRetryCount();
        if (retryPolicy.maxRetries == retryCount) {
            return Observable.error(retryInfo.getThrowable());
        }
        // Example: count 0 waits 1 s and count 2 waits 4 s. The immediate scheduler runs the wait
        // on the current thread.
        return Observable.timer((long) Math.pow(2, retryCount), TimeUnit.SECONDS, Schedulers.immediate());
    }
}
