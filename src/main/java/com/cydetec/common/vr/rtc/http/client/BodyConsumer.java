/*
 * Receives a decoded response body; ResponseRunnable hands it each non-empty successful body
 * before onSuccess runs.
 */
package com.cydetec.common.vr.rtc.http.client;

public interface BodyConsumer<T> {
    void accept(T body);
}
