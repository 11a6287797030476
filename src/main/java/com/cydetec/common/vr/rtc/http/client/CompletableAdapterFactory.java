/*
 * Adapts a Retrofit call into an RxJava Completable that runs the request synchronously on
 * subscription and ignores the body. create wraps a response callback in a CallAdapter whose adapt
 * builds a Completable from CompletableOnSubscribe. Each subscription clones the call, registers a
 * CancelAction as the subscriber's Subscription, then executes the clone. It reports the raw
 * Response to the callback, and finally completes on 2xx or fails with HttpException.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

final class CompletableAdapterFactory {

    static CallAdapter<Completable> create(HttpCallbacks.ResponseCallback callback) {
        return new CompletableCallAdapter(callback);
    }

    private static class CompletableCallAdapter implements CallAdapter<Completable> {

        private HttpCallbacks.ResponseCallback callback;

        CompletableCallAdapter(HttpCallbacks.ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public Type responseType() {
            // The body type reported for converter lookup is Void, since only success or failure
            // reaches the subscriber.
            return Void.class;
        }

        @Override
        public Completable adapt(Call call) {
            return Completable.create(new CompletableOnSubscribe(call, callback));
        }
    }

    static final class CompletableOnSubscribe implements Completable.OnSubscribe {

        private final Call originalCall;

        private HttpCallbacks.ResponseCallback callback;

        CompletableOnSubscribe(Call originalCall, HttpCallbacks.ResponseCallback callback) {
            this.originalCall = originalCall;
            this.callback = callback;
        }

        @Override
        public void call(CompletableSubscriber completableSubscriber) {
            // Clone so that each subscription executes a fresh call, because a Retrofit Call can
            // be executed only once.
            Call call = originalCall.clone();

            CancelAction cancelAction = new CancelAction(this, call);
            Subscription cancelActionSubscription = Subscriptions.create(cancelAction);
            // The subscriber gets the cancel subscription before the blocking execute, so
            // unsubscribing while the request runs cancels it.
            completableSubscriber.onSubscribe(cancelActionSubscription);

            try {
                Response response = call.execute();
                if (callback != null) {
                    // The callback sees every response, non-2xx ones included, before the
                    // subscriber is told anything.
                    callback.onResponse(response);
                }
                // Once the subscriber has unsubscribed, no terminal event is sent.
                if (!cancelActionSubscription.isUnsubscribed()) {
                    if (response.isSuccessful()) {
                        completableSubscriber.onCompleted();
                    } else {
                        completableSubscriber.onError(new HttpException(response));
                    }
                }
            } catch (Throwable t) {
                // Network failures and exceptions thrown by the callback both end here as onError.
                if (!cancelActionSubscription.isUnsubscribed()) {
                    completableSubscriber.onError(t);
                }
            }
        }
    }
}
