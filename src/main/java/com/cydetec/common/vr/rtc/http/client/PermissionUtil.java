/*
 * OkHttp interceptor that logs calls through VrLog at a chosen level; the default NONE passes
 * requests through untouched. BASIC logs the method, url, status code and elapsed time, HEADERS
 * adds the request headers, and BODY also logs the response body.
 */
package com.cydetec.common.vr.rtc.http.client;

import com.cydetec.common.vr.log.VrLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 调试时打印请求与响应的拦截器
 */
public class PermissionUtil implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private Level level = Level.NONE;

    public static PermissionUtil create() {
        return new PermissionUtil();
    }

    public PermissionUtil setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            // Returns before any timing or logging work.
            return chain.proceed(request);
        }
        VrLog.d("--> %s %s", request.method(), request.url());
        if (level != Level.BASIC) {
            VrLog.d("%s", request.headers());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds are divided down to whole milliseconds, so 2,500,000 ns is logged as 2ms.
        VrLog.d("<-- %s %s (%sms)", response.code(), request.url(), (System.nanoTime() - start) / 1000000);
        if (level == Level.BODY && response.body() != null) {
            MediaType type = response.body().contentType();
            // Reading the body consumes the one-shot stream, so a new body is built from the same
            // text and content type. Without it, callers would get an empty response.
            String body = response.body().string();
            VrLog.d("%s", body);
            return response.newBuilder().body(ResponseBody.create(type, body)).build();
        }
        return response;
    }
}
