/*
 * Static hub for the VR bridge. init2 stores the application context and the web action handler,
 * creates the cache store and two event bridges, then starts WebViewServer. The lifecycle notify
 * methods, and onStart, pass each event to eventHub and then to eventRelay, and skip either one
 * while it is null, which is the case before init2. The cookie, cookie domain, user agent and URL
 * values live in static fields. In debug mode they are also written to SPCrossingProcessUtil, and
 * their getters read them back from there. Results leave through one shared CallbackDispatcher,
 * and bridge events go to the single registered VrView.
 */
package com.cydetec.common.vr.bridge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.bean.CacheSettingBean;
import com.cydetec.common.vr.config.VrConfigManager;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.util.SPCrossingProcessUtil;
import com.cydetec.common.vr.util.StaticData;
import com.cydetec.common.vr.util.StaticDataHelper;
import com.cydetec.common.vr.util.UserInfo;
import com.cydetec.common.vr.util.CacheManager;
import com.calroto.vr.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class VrCore {

    /**
     * Public result codes whose values equal their names.
     */
    public static final int CODE_200032 = 200032;
    public static final int CODE_200033 = 200033;
    public static final int CODE_200034 = 200034;
    public static final int CODE_200035 = 200035;
    public static final int CODE_200036 = 200036;
    public static final int CODE_200037 = 200037;
    public static final int CODE_200038 = 200038;
    public static final int CODE_9804 = 9804;
    public static final int CODE_200039 = 200039;
    public static final int CODE_200040 = 200040;
    public static final int CODE_200041 = 200041;
    public static final int CODE_200042 = 200042;
    public static final int CODE_200043 = 200043;
    public static final int CODE_200044 = 200044;
    /**
     * Set by init2 to the context's application context. It stays null until then, and
     * startWebViewService needs it.
     */
    private static Context sApplicationContext;  //应用上下文
    public static final String EMPTY_STRING = "";

    /**
     * Empty until setAppId is called.
     */
    private static String appId = EMPTY_STRING;

    /**
     * When debug is off, getCookieDomain returns this field. It stays null if the setter was never
     * called.
     */
    private static String cookieDomain;

    private static String cookies;

    /**
     * Read directly by getCurrentUa only when debug is off. Otherwise the preference copy is used.
     */
    private static String currentUa;

    private static String currentUrl;

    private static int currentRetry;

    private static boolean debug;

    /**
     * A single instance made when the class loads. setCallback only changes its target, so the
     * object returned by getCallbackDispatcher stays valid across callback changes.
     */
    private static CallbackDispatcher callbackDispatcher = new CallbackDispatcher();

    /**
     * Defaults to 2. It is only stored and returned here.
     */
    private static int mode = 2;

    /**
     * Set and cleared together with vrView. dispatchBridgeEvent passes it as the function name.
     */
    private static String bridgeFun;

    private static VrView vrView;
    private static final String CURRENT_URL_KEY = "currentUrl";
    private static final String CURRENT_UA_KEY = "currentUa";
    private static final String COOKIE = "cookie";
    private static final String COOKIE_DOMAIN_KEY = "cookieDomain";

    /**
     * Created once and never replaced, so getJsonArray returns the same instance on every call.
     */
    private static JSONArray jsonArray = new JSONArray();

    private static com.cydetec.common.vr.webview.WebActionHandler webViewHost;

    private static com.cydetec.common.vr.event.WebBridgeCallbacks eventHub;
    private static com.cydetec.common.vr.event.impl.CommonWithCallbackBridge eventRelay;
    
    private static com.cydetec.common.vr.util.VrCacheStore contextHelper;

    private static String extraData = EMPTY_STRING;

    /**
     * Changed only by setStarted.
     */
    private static boolean started = false;

    private static ExtDataProvider extDataProvider;

    /**
     * Listeners are held by weak reference. An entry whose listener has been collected is skipped
     * each time the listeners are called.
     */
    private static List<WeakReference<VrActivityListener>> vrActivityListeners = new ArrayList<>();
    
    /**
     * False until updateOrientation sees a landscape orientation.
     */
    private static boolean landscape = false;
    
    public static final String ENTER_ROOM_ACTION = "com.rs.vr.rtc.enter_room";
    public static final String QUIT_ROOM_ACTION = "com.rs.vr.rtc.quit_room";
    
    public static final String KEY_EXTRA = "key";
    public static final String VALUE_EXTRA = "value";

    public static final String CLOSE_ACTIVITY_ACTION = "com.rs.vr.close_activity";
    public static final String ON_CLOSE_ACTIVITY_ACTION = "com.rs.vr.on_close_activity";
    
    /**
     * Returned by getScheme and changed only by setScheme. It is separate from scheme(), which
     * reads the host's static data instead.
     */
    private static String scheme = "unknown";
    
    public static final int CODE_200000 = 200000;
    public static final int CODE_200001 = 200001;
    public static final int CODE_200002 = 200002;
    public static final int CODE_200003 = 200003;
    public static final int CODE_200004 = 200004;
    public static final int CODE_200005 = 200005;
    public static final int CODE_200006 = 200006;
    public static final int CODE_200007 = 200007;
    public static final int CODE_200008 = 200008;
    public static final int CODE_200009 = 200009;
    public static final int CODE_200010 = 200010;
    public static final int CODE_200011 = 200011;
    public static final int CODE_200012 = 200012;
    public static final int CODE_200013 = 200013;
    public static final int CODE_200014 = 200014;
    public static final int CODE_200015 = 200015;
    public static final int CODE_200016 = 200016;
    public static final int CODE_200017 = 200017;
    public static final int CODE_200018 = 200018;
    public static final int CODE_200019 = 200019;
    public static final int CODE_200020 = 200020;
    public static final int CODE_200021 = 200021;
    public static final int CODE_200022 = 200022;
    public static final int CODE_200023 = 200023;
    public static final int CODE_200024 = 200024;
    public static final int CODE_200025 = 200025;
    public static final int CODE_200026 = 200026;
    public static final int CODE_200027 = 200027;
    public static final int CODE_200028 = 200028;
    public static final int CODE_200029 = 200029;
    public static final int CODE_200030 = 200030;
    public static final int CODE_200031 = 200031;
    public static final int CODE_99999 = 99999;
    public static final int CODE_100000 = 100000;
    public static final int CODE_100002 = 100002;
    public static final int CODE_100003 = 100003;

    private static boolean forceRefresh;

    /**
     * Passes the flag straight to the VrConfigManager singleton. No state is kept in this class.
     */
    public static void setEngineEnabled(boolean enabled) {
        VrConfigManager.getInstance().setEngineEnabled(enabled);
    }
    
    public static void setForceRefresh(boolean forceRefresh) {
        VrCore.forceRefresh = forceRefresh;
    }

    /**
     * Sends the event through the registered view under bridgeFun. Nothing is sent when no view is
     * registered or after clearBridgeEventCallback.
     */
    public static void dispatchBridgeEvent(String event) {
        VrLog.d("bridgeEvent fun = %s %s", bridgeFun, vrView);
        VrLog.d("bridgeEvent event = %s", event);
        if(vrView != null) {
            vrView.sendBridgeEvent(bridgeFun, event);
        }
    }

    public static void setExtraData(String extraData) {
        VrCore.extraData = extraData;
    }

    /**
     * The field is always updated. In debug mode the value is also saved to SPCrossingProcessUtil,
     * because getCookieDomain reads from there while debug is on.
     */
    public static void setCookieDomain(String cookieDomain) {
        if (VrCore.debug) {
            SPCrossingProcessUtil.put(COOKIE_DOMAIN_KEY, cookieDomain);
        }
        VrCore.cookieDomain = cookieDomain;
    }

    /**
     * Same rule as setCookieDomain: the value is saved to preferences only in debug mode, where
     * getCookies reads it.
     */
    public static void setCookies(String cookies) {
        if (VrCore.debug) {
            SPCrossingProcessUtil.put(COOKIE, cookies);
        }
        VrCore.cookies = cookies;
    }

    public static void setCurrentUa(String currentUa) {
        if (VrCore.debug) {
            SPCrossingProcessUtil.put(CURRENT_UA_KEY, currentUa);
        }
        VrCore.currentUa = currentUa;
    }

    public static void setMode(int mode) {
        VrCore.mode = mode;
    }

    public static void setCurrentRetry(int currentRetry) {
        VrCore.currentRetry = currentRetry;
    }

    public static void setVrWebViewCache(String path) {
    }

    public static void init2(Context applicationContext, com.cydetec.common.vr.webview.WebActionHandler webViewHost) {
        // Keeps the application context, not the context passed in. It is assigned before
        // startWebViewService, which reads it, so this order must be kept.
        VrCore.sApplicationContext = applicationContext.getApplicationContext();

        // Prepares the preference store before anything else in setup. The debug getters and
        // setters depend on it.
        SPCrossingProcessUtil.init();
        
        VrCore.webViewHost = webViewHost;
        
        VrCore.contextHelper = new com.cydetec.common.vr.util.VrCacheStore(applicationContext);
        // Each call makes new event bridges and replaces any made earlier.
        initEventHubs();
        startWebViewService();
    }

    private static void initEventHubs() {
        // The hub is declared as the WebBridgeCallbacks interface, but its concrete type is
        // RtcBridgeCallback.
        eventHub = new com.cydetec.common.vr.event.impl.RtcBridgeCallback();
        eventRelay = new com.cydetec.common.vr.event.impl.CommonWithCallbackBridge();
    }

    public static void setCallback(ResultCallback callback){
        callbackDispatcher.setCallback(callback);
    }

    private static void startWebViewService() {
        // A RuntimeException from startService is caught and logged, so init2 still completes. One
        // example is the IllegalStateException Android throws when a background app tries to start
        // a service.
        try {
            VrLog.log("startService sApplicationContext: " + sApplicationContext);
            sApplicationContext.startService(new Intent(sApplicationContext, WebViewServer.class));
        } catch (RuntimeException runtimeException) {
            VrLog.log("startService error: " + runtimeException.getMessage());
        }
    }

    /**
     * After this call, dispatchBridgeEvent does nothing until setBridgeEventCallback is called
     * again.
     */
    public static void clearBridgeEventCallback(){
        VrLog.d("clearBridgeEventCallback fun = %s %s", bridgeFun, vrView);
        bridgeFun = null;
        vrView = null;
    }

    public static String getExtraData() {
        return extraData;
    }

    public static int getMode() {
        return mode;
    }

    /**
     * The order is fixed: eventHub, then eventRelay. Either is skipped when it is null.
     */
    public static void notifyDestroy(Context context, String tag) {
        if(eventHub != null) eventHub.onDestroy(context, tag);
        if(eventRelay != null) eventRelay.onDestroy(context, tag);
    }

    public static String getCookieDomain() {
        // In debug mode the saved preference is returned, or an empty string if none was saved.
        // Otherwise the field is returned, which may be null.
        return VrCore.debug ? (String) SPCrossingProcessUtil.get(COOKIE_DOMAIN_KEY, EMPTY_STRING) : VrCore.cookieDomain;
    }

    public static String getAppId() {
        return appId;
    }


    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static String getCookies() {
        // When debug is on, this reads the value saved to preferences, not the field.
        return VrCore.debug ? (String) SPCrossingProcessUtil.get(COOKIE, EMPTY_STRING) : VrCore.cookies;
    }

    public static String getCurrentUrl() {
        return VrCore.debug ? (String) SPCrossingProcessUtil.get(CURRENT_URL_KEY, EMPTY_STRING) : VrCore.currentUrl;
    }

    public static String getScheme() {
        return scheme;
    }

    public static StaticData getStaticData() {
        // Parses the host's static data string again on each call. It returns null when init2 has
        // not set a host.
        if(webViewHost != null){
            return com.cydetec.common.vr.util.StaticDataHelper.getStaticData(webViewHost.getStaticData());
        }
        return null;
    }

    public static UserInfo getUserInfo() {
        if(webViewHost != null){
            String userInfo = webViewHost.getUserInfo();
            // Returns null both when there is no host and when the host's user info string is null
            // or empty.
            if(!TextUtils.isEmpty(userInfo))
                return com.cydetec.common.vr.util.StaticDataHelper.getUserInfo(userInfo);
        }
        return null;
    }

    public static void initVrCache(Context context) {
        VrLog.d("%s initVrCache", "vr_cache");
        // The cache manager is set up before the cache settings are applied.
        CacheManager.get().init(context);

        CacheSettingBean vrCache = new CacheSettingBean();
        CacheSettingBean.ConfigBean cache = new CacheSettingBean.ConfigBean();
        // Every setting below is a fixed value, and none comes from the caller.
        cache.setMax_size(300);
        // 60 × 60 × 24 × 365 = 31,536,000. The L suffix makes the product a long.
        cache.setMax_time(60 * 60 * 24 * 365L);
        cache.setAndroid_cache_enable(true);
        CacheSettingBean.ConfigBean.CacheTagBean cacheTag = new CacheSettingBean.ConfigBean.CacheTagBean();
        cacheTag.setAndroid("realseeproxycache");
        cache.setCache_tag(cacheTag);
        cache.setAndroid_cache_delay_loading_time_ms(100);
        cache.setNavive_render_enable(true);
        cache.setNavive_render_fade_out_time(1);
        cache.setNavive_render_fade_out_time_ms(100);
        cache.setNavive_render_title_enable(true);
        vrCache.setConfig(cache);
        // The finished settings are handed to VrConfigManager along with the same context.
        VrConfigManager.getInstance().applyCacheSetting(context, vrCache);
    }

    public static int getCurrentRetry() {
        return currentRetry;
    }

    public static String getCurrentUa() {
        return VrCore.debug ? (String) SPCrossingProcessUtil.get(CURRENT_UA_KEY, EMPTY_STRING) : VrCore.currentUa;
    }

    public static boolean isDebug() {
        return debug;
    }


    public static com.cydetec.common.vr.util.VrCacheStore getContextHelper() {
        return contextHelper;
    }

    public static ExtDataProvider getExtDataProvider() {
        return extDataProvider;
    }

    public static ResultCallback getCallbackDispatcher() {
        return callbackDispatcher;
    }

    public static String getStaticDataJson() {
        // Returns the host's raw static data string unparsed, or null when there is no host.
        if(webViewHost != null){
            return webViewHost.getStaticData();
        }
        return null;
    }

    public static void notifyDestroyView(String tag) {
        if(eventHub != null) eventHub.onDestroyView(tag);
        if(eventRelay != null) eventRelay.onDestroyView(tag);
    }

    public static com.cydetec.common.vr.event.impl.CommonWithCallbackBridge getEventRelay() {
        return eventRelay;
    }

    public static void onStart(String tag) {
        if(eventHub != null) eventHub.onStart(tag);
        if(eventRelay != null) eventRelay.onStart(tag);
    }

    public static void onVrActivityForResultActivityResult() {
        // Each of these onVrActivityForResult methods walks the list in registration order. It
        // calls only listeners that are still reachable, so a listener registered twice is called
        // twice.
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultActivityResult();
        }
    }

    public static void onVrActivityForResultCreate() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultCreate();
        }
    }

    public static void onVrActivityForResultDestroy() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultDestroy();
        }
    }

    public static void onVrActivityForResultNewIntent() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultNewIntent();
        }
    }

    public static void onVrActivityForResultPause() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultPause();
        }
    }

    public static void onVrActivityForResultRestart() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultRestart();
        }
    }

    public static void onVrActivityForResultResume() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultResume();
        }
    }

    public static void onVrActivityForResultStart() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultStart();
        }
    }

    public static void onVrActivityForResultStop() {
        for (WeakReference<VrActivityListener> listener : vrActivityListeners) {
            VrActivityListener vrActivityListener = listener.get();
            if (vrActivityListener != null)
                vrActivityListener.onVrActivityForResultStop();
        }
    }

    public static JSONArray getJsonArray() {
        return jsonArray;
    }

    public static String buildCloseAndRestartUrl (String url, String isOnClickClose) {
        // When VrSdk is initialized, the scheme comes from its web bridge's static data. Otherwise
        // it comes from scheme(), which gives an empty string with no host. Both branches build
        // the same shape of string. The url is encoded and isOnClickClose is added as it is. For
        // example, url "a b/c" becomes "a+b%2Fc".
        if (VrSdk.isInitialized()) {
            String scheme = StaticDataHelper.getStaticData(VrSdk.getWebBridge().getStaticData()).getScheme();
            return scheme + "://closeAndRestartWeb?url=" + URLEncoder.encode(url) + "&forClose=" + isOnClickClose;
        }
        return scheme() + "://closeAndRestartWeb?url=" + URLEncoder.encode(url) + "&forClose=" + isOnClickClose;
    }

    public static com.cydetec.common.vr.webview.WebActionHandler getWebViewHost() {
        return webViewHost;
    }

    public static com.cydetec.common.vr.event.WebBridgeCallbacks getEventHub() {
        return eventHub;
    }

    /**
     * Asks VrConfigManager each time. No result is cached here.
     */
    public static boolean isEngineReady() {
        return VrConfigManager.getInstance().isEngineReady();
    }

    public static String scheme() {
        // Unlike getScheme, this reads the scheme from the host's static data. It returns an empty
        // string when there is no static data.
        StaticData staticData = getStaticData();
        return staticData != null ? staticData.getScheme() : "";
    }

    public static void setAppId(String appId) {
        VrCore.appId = appId;
    }

    public static void setDebug(boolean debug) {
        // Changing debug also changes where the four session getters read from. For example, with
        // debug off, setCookies("x") and then setDebug(true) make getCookies return the saved
        // preference, or an empty string if there is none, not "x".
        VrCore.debug = debug;
        VrLog.setIsDebug(debug);
    }

    public static void setScheme(String scheme) {
        VrCore.scheme = scheme;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void notifyPause(String tag) {
        if(eventHub != null) eventHub.onPause(tag);
        if(eventRelay != null) eventRelay.onPause(tag);
    }

    public static boolean isForceRefresh() {
        return forceRefresh;
    }

    public static boolean isLandscape() {
        return landscape;
    }

    public static void notifyResume(String tag) {
        if(eventHub != null) eventHub.onResume(tag);
        if(eventRelay != null) eventRelay.onResume(tag);
    }

    public static void setCurrentUrl(String currentUrl) {
        if (VrCore.debug) {
            SPCrossingProcessUtil.put(CURRENT_URL_KEY, currentUrl);
        }
        VrCore.currentUrl = currentUrl;
    }

    public static void setStarted(boolean started, String tag) {
        // The tag is not used. Only the flag is stored.
        VrCore.started = started;
    }

    public static void updateOrientation(Configuration configuration) {
        // Orientations other than portrait or landscape, such as undefined, leave landscape
        // unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            landscape =  false;
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape =  true;
        }
    }

    /**
     * Same rule as the Configuration overload, applied to a raw orientation value.
     */
    public static void updateOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            landscape =  false;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape =  true;
        }
    }

    public static void notifyStop(String tag) {
        if(eventHub != null) eventHub.onStop(tag);
        if(eventRelay != null) eventRelay.onStop(tag);
    }

    /**
     * Replaces any earlier pair, so only one view at a time receives bridge events.
     */
    public static void setBridgeEventCallback(String function, VrView vrView) {
        VrLog.d("setBridgeEventCallback fun = %s %s", function, vrView);
        bridgeFun = function;
        VrCore.vrView = vrView;
    }

    public static void setExtDataProvider(ExtDataProvider extDataProvider) {
        VrCore.extDataProvider = extDataProvider;
    }

    public static boolean isSchemeMatched(Uri schemeUri) {
        // A null URI, or one without a scheme, never matches.
        if (schemeUri == null || TextUtils.isEmpty(schemeUri.getScheme()))
            return false;
        // An empty configured scheme is replaced with the literal "null". Without this,
        // contains("") would be true for every scheme. The match is a substring test, so a URI
        // scheme of "myappx" matches a configured "myapp".
        String scheme = getStaticData().getScheme();
        scheme = TextUtils.isEmpty(scheme) ? "null" : scheme;
        return schemeUri.getScheme().contains(scheme);
    }

    //显示dialog
    public static void showNoWifiDialog(Context context, DialogInterface.OnClickListener listener) {
        // Both buttons wrap the same listener. Positive forwards BUTTON_POSITIVE, and negative
        // forwards 1. An AlertDialog needs a context that can show windows, such as an activity,
        // and an application context fails in show.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.cl_network_nowifi_title)
                .setMessage(R.string.cl_network_nowifi_content)
                .setPositiveButton(R.string.cl_btn_positive, new PositiveClickListener(listener))
                .setNegativeButton(R.string.cl_btn_negative, new NegativeClickListener(listener));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    /**
     * Sends the permission result to the hub first, then the relay, with the same arguments.
     */
    public static void notifyPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean isFragment, String tag) {
        if(eventHub != null) eventHub.onRequestPermissionsResult(requestCode, permissions, grantResults, isFragment, tag);
        if(eventRelay != null) eventRelay.onRequestPermissionsResult(requestCode, permissions, grantResults, isFragment, tag);
    }

    public static void notifyActivityResult(int requestCode, int resultCode, Intent data, String tag) {
        if(eventHub != null) eventHub.onActivityResult(requestCode, resultCode, data, tag);
        if(eventRelay != null) eventRelay.onActivityResult(requestCode, resultCode, data, tag);
    }

    public static void registerVrActivityListener(VrActivityListener vrActivityListener) {
        // Only a weak reference is kept. The caller must hold the listener strongly elsewhere, or
        // it may be collected and stop receiving events without notice.
        WeakReference<VrActivityListener> vrActivityListenerWeakReference = new WeakReference(vrActivityListener);
        vrActivityListeners.add(vrActivityListenerWeakReference);
    }

    /**
     * Returns the SDK build id constant from BuildConfig.
     */
    public static String getSdkBuildId(){
        return BuildConfig.SDK_BUILD_ID;
    }
}
