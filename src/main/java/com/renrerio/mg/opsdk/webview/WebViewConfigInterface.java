/*
 * Holds the host app's settings and services for the H5 container. Components read from it at call
 * time; for example, LocationComponent first tries getLocation and falls back to
 * getCurrentLocation, which hands the reply to the host.
 */
package com.renrerio.mg.opsdk.webview;

import android.content.Context;

import com.renrerio.mg.opsdk.webview.components.LocationComponent;
import com.renrerio.mg.opsdk.webview.components.PaymentInterface;
import com.renrerio.mg.opsdk.webview.components.PluginInterface;
import com.renrerio.mg.opsdk.webview.utils.IGetNslTokenCallback;

import java.util.Map;

/**
 * 宿主App提供给H5容器的配置（JSHMgWebViewController.setWebViewConfig）
 */
public interface WebViewConfigInterface {

    // 用户信息（JSON）
    String getUserInfo();

    // 登录状态（JSON）
    String getLoginStatus();

    String getDeviceId(Context context);

    // 追加到WebView UserAgent后的内容
    String getCustomUserAgent();

    // 微信分享使用的AppId
    String getWxAppId();

    // 三方支付实现，为空时不支持支付
    PaymentInterface getPaymentImpl();

    // 三方插件实现，处理容器未定义的方法
    PluginInterface getPluginImpl();

    /**
     * LocationComponent.position sends this to H5 as JSON when it is non-null, and calls
     * getCurrentLocation when it is null.
     */
    LocationComponent.LocationInfo getLocation();

    /**
     * Stores what later getLocation calls return, so H5 can be answered without locating again.
     */
    void setLocationInfo(LocationComponent.LocationInfo locationInfo);

    // 没有定位信息时由宿主定位并回调H5
    void getCurrentLocation(WebViewMessage message, MessageCallbackInterface callback);

    // 语音识别
    void getNslToken(IGetNslTokenCallback callback);

    String getNuiAppKey();

    /**
     * Extra host values as a map, for keys the other methods don't cover.
     */
    Map<String, Object> getExtra();
}
