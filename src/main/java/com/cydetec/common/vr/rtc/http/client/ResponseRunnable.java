/*
 * Runs on the main-thread executor and turns one completed Response into at most one
 * ResultCallback call, chosen by status code. The RetryableCall's response callback sees every
 * response first. Then 2xx goes to onEmpty or onSuccess, 401 to onUnauthorized, other 4xx to
 * onClientError, 5xx to onServerError and anything else to onError.
 */
package com.cydetec.common.vr.rtc.http.client;

import android.util.Log;

import retrofit2.Response;

class ResponseRunnable implements Runnable {

    final RetryCallback retryCallback;
    final Response response;

    ResponseRunnable(RetryCallback retryCallback, Response response) {
        this.retryCallback = retryCallback;
        this.response = response;
    }

    @Override
    public void run() {
        if (retryCallback.retryableCall.mCallback != null) {
            retryCallback.retryableCall.mCallback.onResponse(response);
        }
        // Without a ResultCallback there is nothing to dispatch to, so only the log entry is
        // written.
        if (retryCallback.callback == null) {
            Log.e("HttpService", "callback is null when onResponse invoke");
            return;
        }
        int responseCode = response.code();
        if (responseCode >= RetryableCall.HTTP_OK && responseCode < RetryableCall.HTTP_MULTIPLE_CHOICES) {
            Object body = response.body();
            if (response.isSuccessful()) {
                // 204 and 205 carry no content, and a 200 with a null body is treated the same
                // way.
                if (responseCode == RetryableCall.HTTP_NO_CONTENT || responseCode == RetryableCall.HTTP_RESET_CONTENT || body == null) {
                    retryCallback.callback.onEmpty(response, retryCallback.retryableCall);
                } else {
                    if (retryCallback.retryableCall.bodyConsumer != null) {
                        // The body consumer runs before onSuccess and only for non-empty bodies.
                        retryCallback.retryableCall.bodyConsumer.accept(body);
                    }
                    retryCallback.callback.onSuccess(response, retryCallback.retryableCall);
                }
            }
        } else if (responseCode == RetryableCall.HTTP_UNAUTHORIZED) {
            retryCallback.callback.onUnauthorized(response, retryCallback.retryableCall);
        } else if (responseCode >= RetryableCall.HTTP_BAD_REQUEST && responseCode < RetryableCall.HTTP_INTERNAL_ERROR) {
            // 401 was handled above, so this branch gets 400 and 402 through 499.
            retryCallback.callback.onClientError(response, retryCallback.retryableCall);
        } else if (responseCode >= RetryableCall.HTTP_INTERNAL_ERROR && responseCode < RetryableCall.HTTP_SERVER_ERROR_END) {
            // Covers 500 through 599.
            retryCallback.callback.onServerError(response, retryCallback.retryableCall);
        } else {
            // Reached for codes below 200, 300 to 399, and 600 or above; a 304, for example,
            // arrives here wrapped in a RuntimeException.
            retryCallback.callback.onError(new RuntimeException("Unexpected response " + response), retryCallback.retryableCall);
        }
    }
}
