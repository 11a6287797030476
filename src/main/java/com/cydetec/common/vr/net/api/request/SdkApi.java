/*
 * Declares, for Retrofit, one GET endpoint that returns SdkConfig as an RxJava Observable. Headers
 * carry the user agent, the signed Authorization value and the app id; the query carries the
 * scheme, the SDK version and the platform.
 */
package com.cydetec.common.vr.net.api.request;

import com.cydetec.common.vr.net.api.response.SdkConfig;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 接口: 获取 VrSdk 配置信息
 */
public interface SdkApi {

    @GET("/sdk/startup/cold.json")
    Observable<SdkConfig> fetchConfig(
         // 设置UA, 必传
         @Header("User-Agent") String userAgent,
         // 设置 Authorization，必传
         @Header("Authorization") String rsa,
         // app scheme，必传
         @Query("app_scheme") String app_scheme,
         // 接入的 VrSdk 版本号，必传
         @Query("vrsdk_version") String vrsdk_version,
         //平台，安卓传android，必传
         @Query("os_platform") String os_platform,
         @Header("X-Request-APPID") String app_id);
}
