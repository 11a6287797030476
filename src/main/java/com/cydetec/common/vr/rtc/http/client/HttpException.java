/*
 * Checked exception for a completed non-2xx response. It carries the status code, the status
 * message and the Response itself, and CompletableOnSubscribe raises it.
 */
package com.cydetec.common.vr.rtc.http.client;

import retrofit2.Response;

public final class HttpException extends Exception {

    private final int code;
    private final String message;
    /**
     * Transient, so a serialized exception keeps code and message but drops the response.
     */
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public int code() {
        return code;
    }

    public Response<?> getResponse() {
        return response;
    }

    public String message() {
        return this.message;
    }
}
