/*
 * Unwraps Retrofit responses in an RxJava 1 stream. Each Response becomes its body, or an
 * HttpException error for an unsuccessful status or for 204/205. One stateless operator instance
 * serves every type, and each subscription gets its own wrapping subscriber.
 */
package com.cydetec.common.vr.rtc.http.client;

import retrofit2.Response;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;

final class ResponseBodyOperator<T> implements Observable.Operator<T, Response<T>> {
  private static final com.cydetec.common.vr.rtc.http.client.ResponseBodyOperator<Object> INSTANCE = new com.cydetec.common.vr.rtc.http.client.ResponseBodyOperator<>();

  @SuppressWarnings("unchecked")
  static <R> com.cydetec.common.vr.rtc.http.client.ResponseBodyOperator<R> instance() {
    return (com.cydetec.common.vr.rtc.http.client.ResponseBodyOperator<R>) INSTANCE;
  }

  @Override public Subscriber<? super Response<T>> call(Subscriber<? super T> subscriber) {
    Subscriber<Response<T>> parent = new ResponseBodySubscriber<>(subscriber);
    // Linking parent to the downstream subscriber means that unsubscribing downstream also
    // unsubscribes the upstream side.
    subscriber.add(parent);
    return parent;
  }

  private static final class ResponseBodySubscriber<T> extends Subscriber<Response<T>> {
    private Subscriber<? super T> actual;
    private boolean done;

    ResponseBodySubscriber(Subscriber<? super T> actual) {
      this.actual = actual;
    }

    @Override
    public void onNext(Response<T> response) {
      //当订阅被回收时不再继续进行分发
      if (actual.isUnsubscribed() || isUnsubscribed()) return;
      Integer code = response.code();
      // isSuccessful covers codes 200 to 299, and 204 and 205 pass it but carry no body, so they
      // are treated as errors too. For example, 200 delivers the body, while 204 and 404 both go
      // to onError.
      if(!response.isSuccessful() || code == 204 || code == 205){
        actual.onError(new HttpException(response));
      }else{
        actual.onNext(response.body());
      }
    }

    @Override public void onCompleted() {
      // The done flag lets at most one terminal event through to the downstream subscriber.
      if (done) return;
      done = true;
      actual.onCompleted();
    }

    @Override public void onError(Throwable e) {
      if (done) return;
      done = true;
      actual.onError(e);
    }

    /**
     * Forwarding the producer lets downstream request amounts reach the upstream source directly.
     */
    @Override public void setProducer(Producer p) {
      actual.setProducer(p);
    }
  }
}
