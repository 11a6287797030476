/*
 * Builds and sends the SDK configuration request. init fills static state lazily (debug flag, user
 * agent, app scheme and the SdkApi service), using VrSdk's cached StaticData when present and
 * VrCore's otherwise. Each value is filled only while it is empty or null, so after that it keeps
 * its value for the life of the process. fetchSdkConfig calls init, signs the query values,
 * subscribes on the io scheduler and delivers the result on the main thread through SuccessAction
 * or ErrorAction.
 */
package com.cydetec.common.vr.net.api.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.rtc.http.client.ConnectionType;
import com.cydetec.common.vr.rtc.http.client.ApiClient;
import com.cydetec.common.vr.rtc.http.RequestSigner;
import com.cydetec.common.vr.util.ScreenUtil2;
import com.cydetec.common.vr.util.SPCrossingProcessUtil;
import com.cydetec.common.vr.util.StaticData;
import com.cydetec.common.vr.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkRequest {

    final static String TAG = "c";
    private final static String DEBUG_URL_KEY = "urlDebug";

    private static final String PLATFORM = "android";

    private static SdkApi api;
    private static Boolean DEBUG;
    private static String userAgent, appScheme;
    /**
     * Computed at class load from the OS release and device model; it ends with "/" so the suffix
     * is appended directly.
     */
    private static String baseUserAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/QP1A.190711.020; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/91.0.4472.134 Mobile Safari/537.36/";

    /**
     * Holds baseUserAgent plus the suffix; it stays empty until resolveUserAgent or
     * setUserAgentSuffix sets it.
     */
    private static String fullUserAgent = "";

    public interface ResultCallback<T> {
        void onSuccess(T t);

        void onError(Throwable throwable);
    }

    private static String schemeOf(StaticData staticData) {
        String scheme = "";
        if (staticData != null) {
            scheme = staticData.getScheme();
        }
        return scheme;
    }

    /**
     * Builds and stores a suffix only while fullUserAgent is empty, and otherwise returns the
     * stored value.
     */
    private static String resolveUserAgent(StaticData staticData) {
        String ua = "";
        if (TextUtils.isEmpty(fullUserAgent)) {
            ua = buildUserAgent();
            setUserAgentSuffix(ua);
        }
        return fullUserAgent;
    }

    /**
     * Returns "(deviceInfo,width*height)", e.g. "(info,1080*2340)", or "" when neither core offers
     * a context.
     */
    private static String getExtendDeviceInfor() {
        StringBuffer buffer = new StringBuffer();

        Context context;
        if (VrCore.getApplicationContext() != null) {
            context = VrCore.getApplicationContext();
        } else {
            context = VrSdk.getApplicationContext();
        }

        if (context != null) {
            buffer.append("(")
                    .append(DeviceUtil.getDeviceInfo(context))
                    .append(",")
                    .append(ScreenUtil2.getScreenWidth(context))
                    .append("*")
                    .append(ScreenUtil2.getScreenHeight(context))
                    .append(")");
        }
        return buffer.toString();
    }

    /**
     * 获取不包含外部制定的UA后缀，只有基础UA
     */
    public static String getBaseUserAgent() {
        return baseUserAgent;
    }
    /**
     * 获取 UA，标识请求由vrsdk发起
     * 具体字段为：{scheme}/{appVersion} supportCache realsee{deviceInfo} vrrtc-1 multiprocess
     */
    public static String buildUserAgent() {
        // With scheme "demo" and version "1.0", this gives "demo/1.0" followed by the fixed
        // tokens, the device info and a trailing space. Without StaticData it returns "".
        StaticData staticData = VrSdk.getCachedStaticData() != null ? VrSdk.getCachedStaticData()
                : VrCore.getStaticData();

        StringBuffer builderUa = new StringBuffer();
        if (staticData != null) {
            builderUa.append(staticData.getScheme()).append("/");
            builderUa.append(staticData.getAppVersion())
                    .append(" supportCache realsee");
            builderUa.append(getExtendDeviceInfor())
                    .append(" vrrtc-1 multiprocess ");
        }
        return builderUa.toString();
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static String getFullUserAgent() {
        return fullUserAgent;
    }

    public static void init() {
        DEBUG = VrSdk.isInitialized() ? VrSdk.isDebug() : VrCore.isDebug();
        // If StaticData is still missing here, fullUserAgent becomes baseUserAgent alone, which is
        // non-empty, so the suffix is never added on later calls.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = VrSdk.getCachedStaticData() != null ? resolveUserAgent(VrSdk.getCachedStaticData())
                    : resolveUserAgent(VrCore.getStaticData());
        }
        // Retried on each init while the scheme is still empty.
        if (TextUtils.isEmpty(appScheme)) {
            appScheme = VrSdk.getCachedStaticData() != null ? schemeOf(VrSdk.getCachedStaticData())
                    : schemeOf(VrCore.getStaticData());
        }
        // The service is created once, so the base URL chosen here stays fixed. VrCore.isDebug(),
        // not DEBUG, decides whether a URL stored under DEBUG_URL_KEY in cross-process storage
        // replaces the normal base URL.
        if (api == null) {
            if (!VrCore.isDebug()) {
                api = ApiClient.getInstance().createService(ConnectionType.getBaseUrl(DEBUG), DEBUG, SdkApi.class);
            } else {
                String urlFromDebug = (String) SPCrossingProcessUtil.get(DEBUG_URL_KEY, ConnectionType.getBaseUrl(DEBUG));
                api = ApiClient.getInstance().createService(urlFromDebug, DEBUG, SdkApi.class);
            }
        }
    }

    /**
     * Calling this after init changes getFullUserAgent but not userAgent, which is what
     * fetchSdkConfig sends.
     */
    public static void setUserAgentSuffix(String ua) {
        fullUserAgent = baseUserAgent + ua;
    }

    /**
     * The network call runs on the io scheduler, and both callbacks run on the Android main
     * thread.
     */
    private static <T> void bindCallback(Observable<T> observable, ResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessAction(callback), new ErrorAction(callback));
    }

    /**
     * 获取 vr sdk 配置
     */
    public static void fetchSdkConfig(ResultCallback<SdkConfig> callback) {
        init();
        // These entries must match the query values passed to fetchConfig below, since the
        // signature covers them, including the repeated version literal.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("app_scheme", appScheme);
        queryParams.put("vrsdk_version", "100161");
        queryParams.put("os_platform", PLATFORM);
        String appId = VrCore.getAppId();
        String rsa = RequestSigner.sign(appId, queryParams, "/sdk/startup/cold.json", "GET");
        bindCallback(api.fetchConfig(userAgent, rsa, appScheme, "100161", PLATFORM, appId), callback);
    }
}
