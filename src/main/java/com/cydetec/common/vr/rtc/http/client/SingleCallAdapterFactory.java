/*
 * Static entry point that wraps an Observable-producing CallAdapter in a SingleCallAdapter.
 */
package com.cydetec.common.vr.rtc.http.client;

import retrofit2.CallAdapter;

import rx.Observable;
import rx.Single;

public final class SingleCallAdapterFactory {

    public static CallAdapter<Single<?>> create(CallAdapter<Observable<?>> callAdapter) {
        return new SingleCallAdapter(callAdapter);
    }

}
