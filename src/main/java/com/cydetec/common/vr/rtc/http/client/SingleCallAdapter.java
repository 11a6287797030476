/*
 * Wraps a CallAdapter that produces Observables and exposes each result as an RxJava Single,
 * reporting the delegate's response type.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

import rx.Observable;
import rx.Single;

final class SingleCallAdapter implements CallAdapter<Single<?>> {

    final CallAdapter delegate;

    SingleCallAdapter(CallAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Type responseType() {
        return delegate.responseType();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> Single<?> adapt(Call<R> call) {
        // toSingle errors the Single if the Observable emits no item or more than one.
        return ((Observable<?>) delegate.adapt(call)).toSingle();
    }

}
