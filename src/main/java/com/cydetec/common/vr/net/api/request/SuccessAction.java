/*
 * Forwards each item an Observable emits to callback.onSuccess when a callback is present; because
 * the types are raw, the item's type is not checked at compile time.
 */
package com.cydetec.common.vr.net.api.request;

import rx.functions.Action1;

final class SuccessAction implements Action1 {

    final SdkRequest.ResultCallback callback;

    SuccessAction(SdkRequest.ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        if (callback != null) {
            callback.onSuccess(o);
        }
    }
}
