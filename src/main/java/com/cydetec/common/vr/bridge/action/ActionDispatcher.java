/*
 * Routes action URLs sent from the page's JavaScript bridge to the code that serves them, and
 * returns each answer through the view's callJs using the function name the page supplied.
 * callAndListen and callAndBackfeed both feed dispatchUrl, which may record the request in
 * pendingCallbacks and then tries a fixed chain of handlers until one claims the URL. Requests
 * answered later, such as login results, window state changes and page errors, keep their function
 * name in pendingCallbacks keyed by URI path, and the matching event method looks it up there.
 * checkClose drops every reference, after which the entry points that check view or
 * webActionHandler do nothing.
 */
package com.cydetec.common.vr.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cydetec.common.vr.FragmentCallback;
import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.bridge2.BridgeCallback;
import com.cydetec.common.vr.bridge2.ErrorInfo2;
import com.cydetec.common.vr.bridge2.WindowState;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.WebSocketManager;
import com.cydetec.common.vr.util.MessageFactory;
import com.cydetec.common.vr.util.WebBridgeCommands;
import com.cydetec.common.vr.webview.WebActionHandler;
import com.calroto.vr.R;

import java.util.HashMap;
import java.util.Map;

/**
 * ActionDispatcher
 * <p>
 * 类说明
 * ——协议分发器
 */

public class ActionDispatcher implements BridgeCallback {
    /**
     * Key for the original action URL inside each stored callback map; setFragmentCallback and
     * reconnectLive read it to replay a request.
     */
    private static final String ACTION_URL_KEY = "actionUrl";
    /**
     * Key for the page's JavaScript function name inside each stored callback map; callbacks are
     * invoked through it.
     */
    private static final String FUNC_NAME_KEY = "funcName";
    // 存储js func name & actionUrl
    private Map<String, HashMap<String, String>> pendingCallbacks = new HashMap<>();
    /**
     * Last handler in the chain; while it is null, handleActionUrl answers nothing.
     */
    private WebActionHandler webActionHandler;

    /**
     * Package-private so ActionCallback can reach callJs on it.
     */
    VrView view;
    /**
     * Created lazily with its defaults by the first /getWebViewState request or updateWindowState
     * call.
     */
    private WindowState windowState;
    private WebView webView;

    /**
     * When present and the SDK is initialized, common and live URLs go to this listener as
     * messages before the core event relay or hub is considered.
     */
    private MessageHandler mListener;
    private MessageHandler.MessageCallback listenerArgs;

    /**
     * Only MODE_NONE is treated differently, in recordPendingCallback; listen and backfeed modes
     * take the same path through this class.
     */
    private static final int MODE_NONE = 0; // 不需要回调
    private static final int MODE_BACKFEED = 1; // 阻塞回调
    private static final int MODE_LISTEN = 2; // 监听回调

    /**
     * Forwarded with every native common or live request so the receiver can tell which logic the
     * page belongs to.
     */
    private String logicId = null;

    private FragmentCallback fragmentCallback;

    private ActionDispatcher() {
    }

    /**
     * Keeps at most one entry per URI path, so a newer request for the same path replaces the
     * older one.
     */
    private void recordPendingCallback(String actionUrl, String functionName, Uri uri, int mode) {
        if (mode == MODE_NONE) return;

        // Runs for any path, not just the two stored below, so /login, /webViewState and
        // /webViewError entries are also dropped here before their handlers store them again.
        pendingCallbacks.remove(uri.getPath());

        // Only these two paths are stored at this step; other deferred paths are stored by the
        // handler that serves them.
        if (TextUtils.equals("/changeWebWindowState", uri.getPath()) ||
                TextUtils.equals("/join", uri.getPath())) {
            HashMap<String, String> callbackInfo = new HashMap<>();
            callbackInfo.put(ACTION_URL_KEY, actionUrl);
            callbackInfo.put(FUNC_NAME_KEY, functionName);
            pendingCallbacks.put(uri.getPath(), callbackInfo);
        }
    }

    /**
     * view must be non-null; its WebView is cached here and used to report the page URL to native
     * handlers.
     */
    public ActionDispatcher(VrView view, MessageHandler listener, MessageHandler.MessageCallback listenerArgs, WebActionHandler webActionHandler, String logicId) {
        this.view = view;
        webView = view.getWebView();
        mListener = listener;
        this.listenerArgs = listenerArgs;
        this.webActionHandler = webActionHandler;
        this.logicId = logicId;
    }

    /**
     * Handles URLs whose host is common by passing them to native code and reports whether
     * anything claimed them.
     */
    private boolean handleCommonNativeAction(final String actionUrl, final String functionName, Uri actionUrlUri) {
        // native处理
        if (TextUtils.equals("common", actionUrlUri.getHost())) {
            // The SDK listener takes precedence, and the event relay is tried only when the SDK is
            // not initialized or no listener was given; a listener that leaves the message
            // unhandled ends the search here with false, with no fallback to the relay.
            if (VrSdk.isInitialized() && mListener != null) {
                Message message = MessageFactory.obtainMessage(200029, actionUrl);
                Bundle data = message.getData();
                // The bundle carries the callback name, the current page URL and logicId alongside
                // the action URL.
                data.putString("callback", functionName);
                data.putString("url", webView.getUrl());
                data.putString("logicId", logicId);
                message.setData(data);
                if (MessageFactory.isHandled(mListener.transformMessage(message, listenerArgs))) {
                    return true;
                }
            } else if (VrCore.getEventRelay() != null) {
                if (VrCore.getEventRelay().handleWebViewAction(view.getActivity(), webView, actionUrl, functionName, view, logicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same shape as handleCommonNativeAction, but for host live and with the core event hub as the
     * alternative.
     */
    private boolean handleLiveNativeAction(final String actionUrl, final String functionName, Uri actionUrlUri) {
        // live native处理
        if (TextUtils.equals("live", actionUrlUri.getHost())) {
            if (VrSdk.isInitialized() && mListener != null) { // vrsdk hook实现
                Message message = MessageFactory.obtainMessage(200030, actionUrl);
                Bundle data = message.getData();
                data.putString("callback", functionName);
                data.putString("url", webView.getUrl());
                data.putString("logicId", logicId);
                message.setData(data);
                if (MessageFactory.isHandled(mListener.transformMessage(message, listenerArgs))) {
                    return true;
                }
            } else if (VrCore.getEventHub() != null) { // vrcore实现
                if (VrCore.getEventHub().handleWebViewAction(view.getActivity(), webView, actionUrl, functionName, view, logicId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the fragment callback, if one is set, any URL of any host, passing the parsed Uri
     * rather than the raw string.
     */
    private boolean handleFragmentAction(final String actionUrl, final String functionName, Uri actionUrlUri) {
        // fragment处理
        if (fragmentCallback != null) {
            if (fragmentCallback.onActionUrl(actionUrlUri, functionName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Serves the built-in common paths; only the five paths checked here return true, so every
     * other URL continues down the chain.
     */
    private boolean handleCommonAction(final String actionUrl, final String functionName, Uri actionUrlUri) {
        if (TextUtils.equals("common", actionUrlUri.getHost())) {
            // 处理Web端请求webSocketId
            if (TextUtils.equals("/wsConnectionId", actionUrlUri.getPath())) {
                String connectionId = WebSocketManager.getInstance().getConnectionId();
                view.callJs(functionName, connectionId);
                return true;
            }
            // 处理Web端请求传送历史记录
            if (TextUtils.equals("/restartHistoryUrl", actionUrlUri.getPath())) {
                // A null or empty history array is answered with the literal "[]", so the page
                // always receives a JSON array.
                if (VrCore.getJsonArray() != null && VrCore.getJsonArray().length() != 0) {
                    view.callJs(functionName, VrCore.getJsonArray().toString());
                } else {
                    view.callJs(functionName, "[]");
                }
                return true;
            }
            // 消费者请求Web端的Webview状态
            if (TextUtils.equals("/webViewState", actionUrlUri.getPath())) {
                // No reply is sent now; the stored function receives the state each time
                // updateWindowState runs.
                HashMap<String, String> callbackInfo = new HashMap<>();
                callbackInfo.put(ACTION_URL_KEY, actionUrl);
                callbackInfo.put(FUNC_NAME_KEY, functionName);
                pendingCallbacks.put(actionUrlUri.getPath(), callbackInfo);
                return true;
            }
            // 消费者请求Web端的错误状态
            if (TextUtils.equals("/webViewError", actionUrlUri.getPath())) {
                // Stored for onWebViewError, which calls this function whenever an error is
                // reported.
                HashMap<String, String> callbackInfo = new HashMap<>();
                callbackInfo.put(ACTION_URL_KEY, actionUrl);
                callbackInfo.put(FUNC_NAME_KEY, functionName);
                pendingCallbacks.put(actionUrlUri.getPath(), callbackInfo);
                return true;
            }
            // 处理Web端主动请求获取Webview状态
            if (TextUtils.equals("/getWebViewState", actionUrlUri.getPath())) {
                // A page asking before any update receives the defaults,
                // {"active":1,"orientation":"Portrait","minimized":0}.
                if (windowState == null) {
                    windowState = new WindowState();
                }
                view.callJs(functionName, windowState.toJsonString());
                return true;
            }
        }
        return false;
    }

    /**
     * 重连时，再次发起已记录的/join请求
     */
    public void reconnectLive() {
        // Dispatching with MODE_NONE skips recordPendingCallback, so the stored /join entry is
        // neither removed nor replaced and stays available for the next reconnect.
        HashMap<String, String> calledInfo = pendingCallbacks.get("/join");
        if (calledInfo != null) {
            String actionUrl = calledInfo.get(ACTION_URL_KEY);
            String functionName = calledInfo.get(FUNC_NAME_KEY);
            view.logEvent("checkReConnectLive", actionUrl + " functionName: " + functionName);
            dispatchUrl(actionUrl, functionName, MODE_NONE);
        }
    }

    /**
     * Clears every reference and the callback map itself; reconnectLive, updateWindowState,
     * onWebViewError and setFragmentCallback expect a live map and must not be called after this.
     */
    public void checkClose() {
        logicId = null;
        webActionHandler = null;
        view = null;
        webView = null;
        windowState = null;
        mListener = null;
        listenerArgs = null;
        fragmentCallback = null;
        pendingCallbacks.clear();
        pendingCallbacks = null;
    }

    /**
     * js调用native并监听回调
     *
     * @param actionUrl actionUrl
     * @param funcName  funcName
     */
    @Override
    public void callAndListen(String actionUrl, String funcName) {
        // After checkClose the view is null, so late calls from the page are ignored.
        if (view != null) {
            view.logEvent("callAndListen", actionUrl + " functionName: " + funcName);
            dispatchUrl(actionUrl, funcName, MODE_LISTEN);
        }
    }

    /**
     * js调用native并阻塞回调
     *
     * @param actionUrl actionUrl
     * @param funcName  funcName
     */
    @Override
    public void callAndBackfeed(String actionUrl, String funcName) {
        // Logs the fragment callback as well, to show whether handleFragmentAction can see this
        // request.
        VrLog.d("callAndBackfeed actionUrl = %s functionName = %s mVrFragmentCallBack = %s", actionUrl, funcName, fragmentCallback);
        if (view != null) {
            view.logEvent("callAndBackfeed", actionUrl + " functionName: " + funcName);
            dispatchUrl(actionUrl, funcName, MODE_BACKFEED);
        }
    }

    /**
     * js调用native时dispatch接口
     *
     * @param actionUrl
     * @param functionName
     * @param mode
     */
    private void dispatchUrl(String actionUrl, String functionName, int mode) {
        // The order of the handlers below decides ownership: the built-in common paths come first,
        // then the fragment, then the SDK or core for the common and live hosts, and finally the
        // web action handler; the first to return true ends dispatch, and any exception thrown
        // along the way is silently dropped.
        try {
            Uri actionUrlUri = Uri.parse(actionUrl);
            if (actionUrlUri != null) {
                recordPendingCallback(actionUrl, functionName, actionUrlUri, mode);
            } else {
                return;
            }

            if (handleCommonAction(actionUrl, functionName, actionUrlUri)) return;
            if (handleFragmentAction(actionUrl, functionName, actionUrlUri)) return;
            if (handleCommonNativeAction(actionUrl, functionName, actionUrlUri)) return;
            if (handleLiveNativeAction(actionUrl, functionName, actionUrlUri)) return;

            // 其他Action
            handleActionUrl(actionUrl, functionName, actionUrlUri);
        } catch (Exception e) {
            //忽略无意义的异常
        }
    }

    /**
     * Last stop for URLs no earlier handler claimed; most common paths answer "1" on success and
     * "0" when a required query parameter is missing or empty.
     */
    private void handleActionUrl(final String actionUrl, final String functionName, Uri actionUrlUri) {
        if (webActionHandler != null) {
            // The activity is used as the context for share, routing, login and string lookups.
            Context context = view.getActivity();
            if (TextUtils.equals("common", actionUrlUri.getHost())) {
                if (TextUtils.equals("/actionShare", actionUrlUri.getPath())) {
                    final String shareInfo = actionUrlUri.getQueryParameter("sharePublicEntity");
                    if (!TextUtils.isEmpty(shareInfo)) {
                        webActionHandler.doShare(context, shareInfo);
                        view.callJs(functionName, "1");
                        view.logEvent("actionShareInNative", shareInfo);
                    } else {
                        view.callJs(functionName, "0");
                    }
                } else if (TextUtils.equals("/actionRouter", actionUrlUri.getPath())) {
                    final String router = actionUrlUri.getQueryParameter("router");
                    if (!TextUtils.isEmpty(router)) {
                        webActionHandler.doRouter(context, router);
                        view.callJs(functionName, "1");
                        view.logEvent("actionRouter", router);
                    } else {
                        view.callJs(functionName, "0");
                    }
                } else if (TextUtils.equals("/getDeviceInfo", actionUrlUri.getPath())) {
                    view.callJs(functionName, webActionHandler.getStaticData());
                } else if (TextUtils.equals("/detectMicro", actionUrlUri.getPath())) {
                    // Rewrites the request as a /requestPermission URL for audio recording with
                    // localized title and description, then sends it through the whole chain again
                    // in backfeed mode, so the same JavaScript function receives whatever the
                    // permission handler returns.
                    Map<String, String> params = new HashMap<>();
                    params.put("title", context.getString(R.string.cl_permission_tip));
                    params.put("des", context.getString(R.string.cl_permission_des));
                    params.put("permission", "RECORD_AUDIO");
                    dispatchUrl(WebBridgeCommands.buildUrl(actionUrlUri, "/requestPermission", params), functionName, MODE_BACKFEED);
                } else if (TextUtils.equals("/getUserInfo", actionUrlUri.getPath())) {
                    view.callJs(functionName, webActionHandler.getUserInfo());
                } else if (TextUtils.equals("/login", actionUrlUri.getPath())) {
                    // Request code 9804 is matched in onActivityResult, which answers the function
                    // stored just below.
                    webActionHandler.requestLogin(context, view.getUrl(), 9804);
                    HashMap<String, String> callbackInfo = new HashMap<>();
                    callbackInfo.put(ACTION_URL_KEY, actionUrl);
                    callbackInfo.put(FUNC_NAME_KEY, functionName);
                    pendingCallbacks.put(actionUrlUri.getPath(), callbackInfo);
                } else if (TextUtils.equals("/openWebView", actionUrlUri.getPath())) {
                    // Append hands the URL to the SDK listener, or to the core callback dispatcher
                    // when the SDK is not initialized; Replace and Single both load it in this
                    // view; any other way does nothing, and in every case no reply is sent to the
                    // page.
                    String way = actionUrlUri.getQueryParameter("way");
                    String url = actionUrlUri.getQueryParameter("url");
                    if (TextUtils.equals("Append", way)) {
                        if (VrSdk.isInitialized()) {
                            VrSdk.getListener().onResult(url, false);
                        } else {
                            VrCore.getCallbackDispatcher().onResult(url, false);
                        }
                    } else if (TextUtils.equals("Replace", way)) {
                        view.load(url);
                    } else if (TextUtils.equals("Single", way)) {
                        view.load(url);
                    }
                } else {
                    // Unrecognized common paths and every other host are handed to the web action
                    // handler, which answers through an ActionCallback bound to the page's
                    // function.
                    webActionHandler.onActionUrlWithCallBack(context, actionUrl, functionName, new ActionCallback(this, functionName), listenerArgs);
                }
            } else {
                webActionHandler.onActionUrlWithCallBack(context, actionUrl, functionName, new ActionCallback(this, functionName), listenerArgs);
            }
        }
    }

    /**
     * 登录页回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9804, started by the /login action, is handled; other codes are
        // ignored.
        switch (requestCode) {
            case 9804:
                // A result arriving after checkClose finds the map null and is ignored.
                HashMap<String, String> calledInfo = pendingCallbacks == null ? null : pendingCallbacks.get("/login");
                if (calledInfo == null) {
                    break;
                }
                String funcName = calledInfo.get("funcName");
                // The page receives "1" for RESULT_OK, "-1" for RESULT_CANCELED and "0" for any
                // other result code; the /login entry stays in the map afterwards.
                if (resultCode == Activity.RESULT_OK) {
                    view.callJs(funcName, "1");
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    view.callJs(funcName, "-1");
                } else {
                    view.callJs(funcName, "0");
                }
                break;
        }
    }

    /**
     * Applies one window state change and pushes the whole state to the page if it registered
     * /webViewState.
     */
    public void updateWindowState(String key, String value) {
        if (windowState == null) {
            windowState = new WindowState();
        }

        if (TextUtils.equals(key, "active")) {
            // For active and minimized the value must be a decimal integer, otherwise parseInt
            // throws to the caller; for example, minimized "1" from the defaults yields
            // {"active":1,"orientation":"Portrait","minimized":1}.
            windowState.setActive(Integer.parseInt(value));
        } else if (TextUtils.equals(key, "orientation")) {
            windowState.setOrientation(value);
        } else if (TextUtils.equals(key, "minimized")) {
            windowState.setMinimized(Integer.parseInt(value));
        }

        // An unrecognized key changes nothing but still pushes the current state to a registered
        // listener.
        HashMap<String, String> calledInfo = pendingCallbacks.get("/webViewState");
        if (calledInfo != null) {
            invokeStoredCallback("/webViewState", windowState.toJsonString());
        }
    }

    /**
     * Entries are not removed after use, so every later event reaches the same JavaScript function
     * until a new request for that path replaces it.
     */
    private void invokeStoredCallback(String actionPath, String args) {
        HashMap<String, String> calledInfo = pendingCallbacks.get(actionPath);
        if (calledInfo != null) {
            String functionName = calledInfo.get(FUNC_NAME_KEY);
            view.callJs(functionName, args);
        }
    }

    /**
     * The string the page passed to JsBridge.getStaticData arrives unchanged and is used directly
     * as the callback function name.
     */
    @Override
    public void getStaticData(String funcName) {
        if (webActionHandler != null) {
            String data = webActionHandler.getStaticData();
            if (view != null) {
                view.callJs(funcName, data);
            }
        }
    }

    /**
     * A null error is ignored; otherwise it reaches the function stored by a /webViewError
     * request, if there is one.
     */
    public void onWebViewError(ErrorInfo2 errorInfo) {
        if (errorInfo != null) {
            invokeStoredCallback("/webViewError", errorInfo.toJsonString());
        }
    }

    /**
     * Setting the callback replays a /changeWebWindowState request made before the fragment was
     * attached, so an early request is not lost.
     */
    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;

        // 处理已记录的/changeWebWindowState请求
        HashMap<String, String> calledInfo = pendingCallbacks.get("/changeWebWindowState");
        if (calledInfo != null) {
            String actionUrl = calledInfo.get(ACTION_URL_KEY);
            if (!TextUtils.isEmpty(actionUrl)) {
                this.fragmentCallback.changeWindowState(actionUrl);
            }
        }
    }
}
