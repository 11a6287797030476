/*
 * Lets Retrofit service methods return retrofit2.Call<T> unchanged, and the caller then executes
 * or enqueues it.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 接口返回 retrofit2.Call&lt;T&gt; 时原样交给调用方
 */
public final class SimpleCallAdapterFactory extends CallAdapter.Factory {

    public static CallAdapter.Factory create() {
        return new SimpleCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returns null for other return types or a raw Call, so Retrofit tries the next factory.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // Retrofit picks the response converter for this type, for example User for Call<User>.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                // No wrapping: the Call that Retrofit built is returned as it is.
                return call;
            }
        };
    }
}
