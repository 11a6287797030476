/*
 * Rx mapping step that returns each Response unchanged after passing it to the hook's callback, if
 * one is set, so a chain can observe raw responses.
 */
package com.cydetec.common.vr.rtc.http.client;

import retrofit2.Response;

import rx.functions.Func1;

class ResponseCallbackFunc implements Func1<Response<?>, Response<?>> {

    final HttpCallbacks.ResponseHook responseHook;

    ResponseCallbackFunc(HttpCallbacks.ResponseHook responseHook) {
        this.responseHook = responseHook;
    }

    @Override
    public Response<?> call(Response response) {
        if (responseHook.mCallback != null) {
            responseHook.mCallback.onResponse(response);
        }
        return response;
    }
}
