/*
 * Outcome listener for an ApiCall; for each enqueued request it receives one result on the
 * main-thread executor, chosen by status code or by failure type.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.io.IOException;

import retrofit2.Response;

public interface ResultCallback<T> {

    void onSuccess(Response<T> response, ApiCall<T> apiCall);

    void onEmpty(Response<T> response, ApiCall<T> apiCall);

    void onClientError(Response<T> response, ApiCall<T> apiCall);

    void onServerError(Response<T> response, ApiCall<T> apiCall);

    void onUnauthorized(Response<T> response, ApiCall<T> apiCall);

    void onNetworkError(IOException exception, ApiCall<T> apiCall);

    void onError(Throwable t, ApiCall<T> apiCall);

}
