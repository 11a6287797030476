/*
 * Lets Retrofit service methods return rx.Observable<T>. Each subscription clones the Call and
 * runs it synchronously on the subscribing thread. A 2xx response emits the body and then
 * completes; any other response ends with an HttpException.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;

/**
 * 接口返回 rx.Observable&lt;T&gt;：订阅时执行请求，2xx 发出响应体，否则以 HttpException 结束
 */
public final class RxCallAdapterFactory extends CallAdapter.Factory {

    public static CallAdapter.Factory create() {
        return new RxCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not apply, so the next one is
        // tried; a raw Observable with no type argument is refused the same way.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // For Observable<List<User>> the body type is List<User>; a wildcard such as ? extends Foo
        // gives Foo.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<?>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<?> adapt(final Call<Object> call) {
                return Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        // Cloned per subscription because a Retrofit Call can run only once;
                        // subscribing again sends a fresh request.
                        Call<Object> request = call.clone();
                        try {
                            Response<Object> response = request.execute();
                            // A subscriber that has already unsubscribed receives nothing, not
                            // even an error.
                            if (subscriber.isUnsubscribed()) {
                                return;
                            }
                            if (response.isSuccessful()) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new HttpException(response));
                            }
                        } catch (Throwable t) {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onError(t);
                            }
                        }
                    }
                });
            }
        };
    }
}
