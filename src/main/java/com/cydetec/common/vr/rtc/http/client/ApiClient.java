/*
 * Builds Retrofit service proxies from one shared ApiClient that owns a cookie map. The two-flag
 * overload gets a base URL from ConnectionType and then calls the URL overload. The URL overload
 * builds a fresh Gson, OkHttp client and Retrofit instance on every call. The constructor is
 * private, so callers must go through getInstance.
 */
package com.cydetec.common.vr.rtc.http.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiClient {
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile ApiClient sInstance;
    final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    private ApiClient() {}

    public static ApiClient getInstance() {
        if (sInstance == null) {
            synchronized (ApiClient.class) {
                if (sInstance == null) {
                    sInstance = new ApiClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the field itself rather than a copy, so callers share and mutate the same map.
     */
    public HashMap<String, List<Cookie>> getCookieStore() {
        return cookies;
    }

    public <S> S createService(String baseUrl, boolean isDebug, Class<S> clazz) {

        // serializeNulls writes null fields as JSON null instead of dropping them. Complex map key
        // serialization writes maps with object keys as arrays of key-value pairs.
        Gson gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .create();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isDebug) {
            Interceptor loggingInterceptor = PermissionUtil.create().setLevel(PermissionUtil.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        // Each client gets its own cookie jar, and every jar is given this same ApiClient
        // instance.
        builder.cookieJar(new DomainCookieJar(this));

        // Retrofit tries call adapter factories in the order they are added, so the Rx factory
        // gets first chance at each service method's return type.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .addCallAdapterFactory(SimpleCallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(clazz);
    }

    public <S> S createService(boolean isDebug, boolean isWhiteList, Class<S> clazz) {

        String baseUrl = ConnectionType.getBaseUrl(isDebug, isWhiteList);
        return createService(baseUrl, isDebug, clazz);
    }
}
