/*
 * Retrofit CallAdapter that turns each Call into a RetryableCall configured from the owning
 * ApiCallAdapterFactory. The RetryableCall takes the factory's main-thread executor, its response
 * callback and, when set, its body consumer. maxRetries comes from the first entry of retryCounts.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

class RetryableCallAdapter implements CallAdapter<ApiCall<?>> {

    final ApiCallAdapterFactory factory;

    final Type responseType;
    final int[] retryCounts;

    RetryableCallAdapter(ApiCallAdapterFactory factory, Type responseType, int[] retryCounts) {
        this.factory = factory;
        this.responseType = responseType;
        this.retryCounts = retryCounts;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public <R> ApiCall<?> adapt(Call<R> call) {
        // An empty retryCounts array throws ArrayIndexOutOfBoundsException here.
        RetryableCall retryableCall = new RetryableCall<>(
                call,
                factory.mMainThreadExecutor,
                retryCounts[0],
                factory.mCallback);
        if (factory.bodyConsumer != null) {
            retryableCall.setBodyConsumer(factory.bodyConsumer);
        }
        return retryableCall;
    }
}
