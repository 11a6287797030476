/*
 * Static entry point holding process-wide SDK state: the application context, debug flag,
 * static-data JSON, cached token, global listener and web bridge. init3 must run first, since it
 * stores the context used by initAppHelper and the WebView directory suffix, and it creates the
 * bridge. The bridge turns web-side requests into Messages and hands them to a weakly held
 * MessageHandler registered through setWebBridgeHandler. Static data and user info are read back
 * through that handler as strings and parsed by StaticDataHelper, and the token helpers compare
 * the handler's user-info token with the cached one.
 */
package com.cydetec.common.vr.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cydetec.common.vr.bean.CacheSettingBean;
import com.cydetec.common.vr.config.VrConfigManager;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.rtc.RtcLog;
import com.cydetec.common.vr.server.PageInfo;
import com.cydetec.common.vr.server.WebSocketManager;
import com.cydetec.common.vr.util.CacheManager;
import com.cydetec.common.vr.util.MessageFactory;
import com.cydetec.common.vr.util.ProcessUtil;
import com.cydetec.common.vr.util.SPCrossingProcessUtil;
import com.cydetec.common.vr.util.StaticData;
import com.cydetec.common.vr.util.StaticDataHelper;
import com.cydetec.common.vr.util.UserInfo;
import com.cydetec.common.vr.util.VrCacheStore;
import com.cydetec.common.vr.webview.WebActionHandler;

import java.lang.ref.WeakReference;

/**
 * SDK跨进程初始化需要的Context
 *    用于主进程和VR进程间的数据同步
 *    业务层也可以在各个需要的地方初始化得到
 *    本类管理所有的调用方到检视SDK的一切入口
 */
public class VrSdk {

    private static final String TAG = "n";
    /** 上下文，默认可以取得Application的Context */
    private static Context sApplicationContext;
    /** 登录态 */
    private static boolean loginState = false;
    /** debug状态 */
    private static boolean debugMode;
    /** 公参 */
    private static String staticDataJson;
    /** 登录态相关的公参 */
    private static String mToken = null;
    /** Web转发的处理中心 */
    private static WebActionHandler webBridge;
    /** 监听者模式的回调的代理类 */
    private static CallbackDispatcher listenerHolder = new CallbackDispatcher();
    /** 是否初始化 */
    private static boolean initialized = false;
    /**
     * Created once by initAppHelper; null until then.
     */
    private static VrCacheStore appHelper;

    /** 日志状态值 W TF */
    public static final String SP_KEY_LOG_WTF = "sp_key_log_wtf";

    /** 日志状态值 D */
    public static final String SP_KEY_LOG_DEBUG = "sp_key_log_debug";


    public static VrCacheStore getAppHelper() {
        return appHelper;
    }

    private static void initWebBridge() {
        webBridge = new WebBridge();
    }

    /**
     * initialized is set before any other step, so isInitialized is true even if a later step
     * throws. The directory suffix is set last because it reads the context stored here. Android
     * accepts that suffix only before the first WebView is created in the process, so init3 must
     * run before any WebView exists.
     */
    public static void init3(Context context, Boolean isDebug) {
        initialized = true;

        sApplicationContext = context.getApplicationContext();
        SPCrossingProcessUtil.init();
        setDebug(isDebug);
        VrLog.setIsDebug(isDebug);
        initWebBridge();
        setWebViewDataDirectorySuffix();
    }

    /**
     * Empty by default; setExtraInfo also forwards the value to VrCore as the current UA.
     */
    private static String extraInfo = "";

    /**
     * 获取额外信息，由App层注册进来。
     */
    public static String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 设置外部信息进来
     */
    public static void setExtraInfo(String info) {
        extraInfo = info;
        VrCore.setCurrentUa(info);
    }

    /**
     * 设置为debug模式
     */
    public static void setDebug(boolean b) {
        debugMode = b;
        VrCore.setDebug(b);
        VrLog.log("VrBasInProcess setDebug: " + b);
    }

    /**
     * 设置全局监听器
     *
     * @param listener 监听器
     */
    public static void setListener(ResultCallback listener) {
        // getListener returns the dispatcher, not this listener.
        listenerHolder.setCallback(listener);
    }

    /**
     * 设置公参
     *
     * @param staticData 公参JSON
     */
    public static void setStaticData(String staticData) {
        VrSdk.staticDataJson = staticData;
        RtcLog.logDebug(TAG, "setStaticData: " + VrSdk.staticDataJson);
    }

    /**
     * Has an effect only after init3 has created the bridge. The handler is held weakly, so the
     * caller must keep its own reference, or calls through the bridge do nothing.
     */
    public static void setWebBridgeHandler(MessageHandler handler) {
        if (webBridge != null && webBridge instanceof WebBridge) {
            ((WebBridge) webBridge).setHandler(handler);
        }
    }

    public static boolean isDebug() {
        return debugMode;
    }

    /**
     * Needs init3 to have stored the application context first; later calls keep the first store.
     */
    public static void initAppHelper(String appId) {
        if (appHelper == null) {
            appHelper = new VrCacheStore(sApplicationContext);
        }
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    /**
     * 获取公参
     */
    public static StaticData getStaticData() {
        // After init3 the bridge always exists, so the cached JSON from setStaticData is used only
        // before initialization. With no handler registered, the bridge returns an empty string to
        // parse.
        if (webBridge != null) {
            return StaticDataHelper.getStaticData(webBridge.getStaticData());
        }
        return getCachedStaticData();
    }

    /**
     * 获取缓存中公参数据
     */
    public static StaticData getCachedStaticData() {
        if (TextUtils.isEmpty(VrSdk.staticDataJson)) {
            return null;
        }
        StaticData staticData = StaticDataHelper.getStaticData(VrSdk.staticDataJson);
        return staticData;
    }

    /**
     * 判断检视的地址是否匹配当前设定的Scheme
     */
    public static boolean isSchemeMatch(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        final StaticData staticData = getStaticData();
        final String scheme = staticData != null ? staticData.getScheme() : null;
        // With no scheme configured, the URI scheme must contain the literal text "null".
        // Otherwise this is a substring match, so scheme "abc" matches URI scheme "xabcx".
        return uri.getScheme().contains(TextUtils.isEmpty(scheme) ? "null" : scheme);
    }

    /**
     * 跳转Scheme
     */
    public static String scheme() {
        final StaticData staticData = getStaticData();
        return staticData != null ? staticData.getScheme() : "";
    }

    /**
     * Null when there is no bridge or the handler returns no text.
     */
    public static UserInfo getUserInfo() {
        UserInfo ui = null;
        if (webBridge != null) {
            String strInfo = webBridge.getUserInfo();
            if (!TextUtils.isEmpty(strInfo)) {
                ui = StaticDataHelper.getUserInfo(strInfo);
            }
        }
        return ui;
    }

    public static String getToken() {
        return VrSdk.mToken;
    }

    /**
     * The conditional always ends with mToken equal to the user info's token. The cache is
     * therefore updated whenever user info is available; otherwise the last cached value is
     * returned, possibly null.
     */
    public static String fetchToken() {
        final UserInfo userInfo = VrSdk.getUserInfo();
        if (userInfo != null) {
            VrSdk.mToken = TextUtils.equals(userInfo.getToken(), VrSdk.mToken) ? VrSdk.mToken : userInfo.getToken();
        }
        return VrSdk.mToken;
    }

    public static void setLoginState(boolean isLogin) {
        VrSdk.loginState = isLogin;
    }

    public static void setWebViewDataDirectorySuffix() {
//        若您想将同一用户的多个独立进程中的 WebView 数据目录隔离开，可以通过 setDataDirectorySuffix(String)
//
//        来为每一个进程指定不同的目录后缀，否则这些 WebView 将使用相同的数据目录，从而导致并发异常或数据错乱。
        // 版本大于28才有影响
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Skipped only for the one device model named here running exactly API 28. Every other
            // device at API 28 or above gets the suffix; for example, process "app:vr" uses
            // "app:vr.vrwebview".
            if (!TextUtils.equals(Build.MODEL, "NX563J") || Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
                String processName = ProcessUtil.getProcessName(getApplicationContext());
                String dataDirectorySuffix = processName + ".vrwebview";
                WebView.setDataDirectorySuffix(dataDirectorySuffix);
                VrLog.log("WebView.setDataDirectorySuffix: " + dataDirectorySuffix);
            }
        }
    }

    public static void initVrCache(Context context) {
        VrLog.d("%s initVrCache", "vr_cache");
        CacheManager.get().init(context);
        CacheSettingBean bean = new CacheSettingBean();
        CacheSettingBean.ConfigBean configBean = new CacheSettingBean.ConfigBean();
        configBean.setMax_size(300); // MB
        // 365 * 24 * 3600 = 31,536,000 seconds, one year.
        configBean.setMax_time(365 * 24 * 3600); //s
        configBean.setAndroid_cache_enable(true);
        CacheSettingBean.ConfigBean.CacheTagBean cacheTagBean = new CacheSettingBean.ConfigBean.CacheTagBean();
        cacheTagBean.setAndroid("realseeproxycache");
        configBean.setCache_tag(cacheTagBean);
        configBean.setAndroid_cache_delay_loading_time_ms(100);
        configBean.setNavive_render_enable(true);
        configBean.setNavive_render_fade_out_time((int) 1);
        configBean.setNavive_render_fade_out_time_ms(100);
        configBean.setNavive_render_title_enable(true);
        bean.setConfig(configBean);
        // The settings are fixed values; only the context varies between calls, and CacheManager
        // is initialized before they are applied.
        VrConfigManager.getInstance().applyCacheSetting(context, bean);
    }


    /**
     * 取得全局的监听器
     *
     * @return 监听器
     */
    public static ResultCallback getListener() {
        // Returns the dispatcher object, not the listener passed to setListener.
        return listenerHolder;
    }

    /**
     * 取得Web转发的处理中心
     */
    public static WebActionHandler getWebBridge() {
        return webBridge;
    }

    /**
     * Depends on SdkConfigManager holding a fetched config. Does nothing when there is no config,
     * no websocket section or an empty endpoint, so call it after fetchConfig succeeds.
     */
    public static void initWebSocket() {
        SdkConfig sdkConfig = SdkConfigManager.getInstance().getSdkConfig();
        if (sdkConfig != null && sdkConfig.getData() != null) {
            if (sdkConfig.getData().getWebsocket() != null && !TextUtils.isEmpty(sdkConfig.getData().getWebsocket().getEndpoint())) {
                final String endpoint = sdkConfig.getData().getWebsocket().getEndpoint();
                WebSocketManager.getInstance().startWithCallback(new ServerStartCallback(endpoint));
            }
        }
    }

    //这里比较相应的token是否有变化
    public static boolean isTokenChanged() {
        // Reports no change when user info is unavailable, even if a token is cached.
        UserInfo userInfo = VrSdk.getUserInfo();
        if (userInfo != null) {
            return !TextUtils.equals(userInfo.getToken(), VrSdk.mToken);
        }
        return false;
    }

    public static void clearWebBridge() {
        if (webBridge != null && webBridge instanceof WebBridge) {
            ((WebBridge) webBridge).clear();
        }
    }

    public static boolean isLoginState() {
        return loginState;
    }

    /**
     * Same effect as fetchToken but without returning the value; missing user info leaves the
     * cached token as is.
     */
    public static void refreshToken() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            mToken = userInfo.getToken();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** 默认的跳转处理类，业务侧必须提供相应的处理handler */
    private static class WebBridge implements WebActionHandler {

        /**
         * Weak so the bridge does not keep the business handler alive. Once the handler is
         * collected or cleared, every action is dropped and every getter returns an empty string.
         */
        private WeakReference<MessageHandler> handlerRef;

        private MessageHandler getHandler() {
            return handlerRef != null ? handlerRef.get() : null;
        }

        public void setHandler(MessageHandler handler) {
            this.handlerRef = new WeakReference<>(handler);
        }

        /**
         * Clearing the reference and nulling the field makes getHandler return null until
         * setHandler is called again.
         */
        public void clear() {
            if (handlerRef != null) {
                handlerRef.clear();
            }
            handlerRef = null;
        }

        /**
         * The only action sent through transformMessage with a caller callback; the callback URL
         * travels in the message bundle under "callback".
         */
        @Override
        public void onActionUrlWithCallBack(Context ctx, String actionUrl, String callbackUrl, OnFinishedListener
                listener, MessageHandler.MessageCallback callBack) {
            MessageHandler handler = getHandler();
            if (handler != null) {
                Message data = MessageFactory.createStringMessage(200041, actionUrl);
                Bundle bundle = data.getData();
                bundle.putString("callback", callbackUrl);
                handler.transformMessage(data, callBack);
            }
        }

        @Override
        public void doRouter(Context context, String router) {
            // The router string is carried in the message bundle under "router"; nothing is sent
            // without a handler.
            Message data = MessageFactory.createStringMessage(200044, "actionRouter");
            Bundle bundle = data.getData();
            bundle.putString("router", router);
            data.setData(bundle);
            MessageHandler handler = getHandler();
            if (handler != null) {
                handler.filterMessage(data);
            }
        }

        @Override
        public void doShare(Context context, String shareEntity) {
            Message data = MessageFactory.createStringMessage(200012, "actionShare");
            Bundle bundle = data.getData();
            bundle.putString("shareEntity", shareEntity);
            data.setData(bundle);
            MessageHandler handler = getHandler();
            if (handler != null) {
                handler.filterMessage(data);
            }
        }

        @Override
        public void onExitVr() {
            Message data = MessageFactory.createMessage(200043);
            MessageHandler handler = getHandler();
            if (handler != null) {
                handler.filterMessage(data);
            }
        }


        @Override
        public String getStaticData() {
            MessageHandler handler = getHandler();
            if (handler != null) {
                // The handler's return value is converted to text by MessageFactory, and that text
                // is what the outer getStaticData parses.
                Object d = handler.filterMessage(MessageFactory.createMessage(200004));
                return MessageFactory.resultToString(d);
            }
            return "";
        }

        @Override
        public String getUserAgent(PageInfo webSettings) {
            MessageHandler handler = getHandler();
            if (handler != null) {
                // The page's current user-agent string is sent as the message payload, and the
                // handler's reply is returned as text.
                Object d = handler.filterMessage(MessageFactory.createStringMessage(200011,
                        webSettings.getUserAgentString()));
                return MessageFactory.resultToString(d);
            }
            return "";
        }

        @Override
        public String getUserInfo() {
            MessageHandler handler = getHandler();
            if (handler != null) {
                Object d = handler.filterMessage(MessageFactory.createMessage(200015));
                return MessageFactory.resultToString(d);
            }
            return "";
        }

        @Override
        public void requestLogin(Context ctx, String data, int requestCode) {
            // The request code goes in the bundle alongside the string payload; the handler's
            // reply is ignored.
            Message message = MessageFactory.createStringMessage(200042, data);
            Bundle bundle = message.getData();
            bundle.putInt("requestCode", requestCode);
            message.setData(bundle);
            MessageHandler handler = getHandler();
            if (handler != null) {
                handler.filterMessage(message);
            }
        }
    }


}
