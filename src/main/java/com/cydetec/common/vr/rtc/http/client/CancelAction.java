/*
 * Rx action that cancels a Retrofit call when its subscription is unsubscribed.
 * CompletableOnSubscribe uses it to tie the cloned call's lifetime to the subscriber.
 */
package com.cydetec.common.vr.rtc.http.client;

import retrofit2.Call;

import rx.functions.Action0;

class CancelAction implements Action0 {

    final CompletableAdapterFactory.CompletableOnSubscribe owner;

    final Call cancelableCall;

    CancelAction(CompletableAdapterFactory.CompletableOnSubscribe owner, Call cancelableCall) {
        this.owner = owner;
        this.cancelableCall = cancelableCall;
    }

    @Override
    public void call() {
        cancelableCall.cancel();
    }
}
