/*
 * ApiCall that wraps a Retrofit Call. Synchronous operations go straight to the delegate, while
 * enqueue adds retries, main-thread delivery and dispatch by status code. enqueue wraps the
 * ResultCallback in a RetryCallback, which compares and bumps retryCount against maxRetries. It
 * then posts the outcome through mMainThreadExecutor to ResponseRunnable or FailureRunnable.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;

public class RetryableCall<T> implements ApiCall<T> {

    /**
     * Status-code bounds used by ResponseRunnable; lower bounds are inclusive and upper bounds
     * exclusive.
     */
    static int HTTP_OK = 200;
    static int HTTP_NO_CONTENT = 204;
    static int HTTP_RESET_CONTENT = 205;
    static int HTTP_MULTIPLE_CHOICES = 300;
    static int HTTP_BAD_REQUEST = 400;
    static int HTTP_UNAUTHORIZED = 401;
    static int HTTP_INTERNAL_ERROR = 500;
    static int HTTP_SERVER_ERROR_END = 600;

    final int maxRetries;
    BodyConsumer<T> bodyConsumer;
    ApiCallAdapterFactory.Callback mCallback;

    /**
     * Counts the retries made so far across the re-enqueued clones of the delegate.
     */
    int retryCount = 0;

    private Call<T> mDelegate;
    ApiCallAdapterFactory.MainThreadExecutor mMainThreadExecutor;

    public RetryableCall(
            Call<T> delegate,
            ApiCallAdapterFactory.MainThreadExecutor mainThreadExecutor,
            int maxRetries,
            ApiCallAdapterFactory.Callback mCallback) {
        this.mDelegate = delegate;
        this.mMainThreadExecutor = mainThreadExecutor;
        this.maxRetries = maxRetries;
        this.mCallback = mCallback;
    }

    @Override
    public void cancel() {
        mDelegate.cancel();
    }

    @Override
    public Response<T> execute() throws IOException {
        // Synchronous execution skips the retries and all callbacks.
        return mDelegate.execute();
    }

    @Override
    public boolean isCanceled() {
        return mDelegate.isCanceled();
    }

    @Override
    public boolean isExecuted() {
        return mDelegate.isExecuted();
    }

    @Override
    public Request request() {
        return mDelegate.request();
    }

    public void setBodyConsumer(BodyConsumer<T> bodyConsumer) {
        this.bodyConsumer = bodyConsumer;
    }

    @Override
    public ApiCall<T> clone() {
        // The clone starts with retryCount 0 and carries no body consumer.
        return new RetryableCall<T>(mDelegate.clone(), mMainThreadExecutor, maxRetries, mCallback);
    }

    @Override
    public void enqueue(ResultCallback<T> callback) {
        // A null callback fails here with NullPointerException, not later on the executor.
        Utils.checkNotNull(callback, "callback == null");
        mDelegate.enqueue(new RetryCallback(this, callback));
    }

}
