/*
 * Connects URL-style actions from a web page (host "live") to an RTC controller and sends results
 * back to the page by running a JavaScript callback in the calling web view. Both entry points go
 * through handleUrlAction, which saves the web view, callback name and permission requester in
 * callbackStore under the request id and URI path. It then posts a message to a main-looper
 * handler, which calls the matching controller method. Each controller callback object receives
 * this bridge and the request id, and evaluateCallback uses the saved entries to inject a result.
 * Joining needs the room parameters that createRoom stores, and it may first wait for the
 * record-audio permission result; onDestroy replays a saved leave action and then drops that
 * request's entries.
 */
package com.cydetec.common.vr.event.impl;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.client.CallbackWebView;
import com.cydetec.common.vr.client.WebViewHost;
import com.cydetec.common.vr.client.WebViewWrapper;
import com.cydetec.common.vr.event.WebBridgeCallbacks;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.trtc.TrtcEvent;
import com.cydetec.common.vr.trtc.UniformCallbackBean;
import com.cydetec.common.vr.webview.RtcController;
import com.cydetec.common.vr.bridge3.DelegatingTrtcDependency;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RtcBridgeCallback implements WebBridgeCallbacks {

    private final static String TAG = "DVrRtcBridgeCallback";

    /**
     * Sent with the record-audio request and checked in onRequestPermissionsResult, so results for
     * other request codes are ignored.
     */
    private final static int PERMISSION_REQUEST_CODE = 9343;

    /**
     * Room parameters are written by createRoom and read later by joinRoom on the main thread.
     * They are shared by all request ids, so a second join overwrites the first, and onDestroy
     * resets them.
     */
    private int sdkAppId;
    private String mUserId;
    private String userSig;
    private String roomId;

    private Map<WeakReference<Context>, WeakReference<BroadcastReceiver>> receiverMap;
    /**
     * Keyed by request id, then URI path such as "/join", then one of "webview", "jscallback",
     * "permissioncallback" or "jsaction". A repeated action with the same request id and path
     * overwrites the earlier values.
     */
    private Map<String, HashMap<String, HashMap<String, Object>>> callbackStore = new HashMap<>();
    private RtcController rtcController;
    private UiHandler mUiHandler;

    /**
     * The handler is bound to the main looper, so every controller call posted through it runs on
     * the UI thread whatever thread delivered the action.
     */
    public RtcBridgeCallback() {
        rtcController = new DelegatingTrtcDependency();
        mUiHandler = new UiHandler(Looper.getMainLooper());
        mUiHandler.setRtcBridge(this);
    }

    @Override
    public boolean handleClientAction(Context context, CallbackWebView webView, String action, String jsCallback,
                                      PermissionRequester permissionRequester, String requestId) {
        // Assumes the CallbackWebView instance is also a WebViewHost; otherwise the cast throws
        // ClassCastException.
        return handleUrlAction(context, (WebViewHost) webView, action, jsCallback, permissionRequester, requestId);
    }

    @Override
    public boolean handleWebViewAction(Context context, WebView webView, String action, String jsCallbackAction,
                                       PermissionRequester permissionRequester, String requestId) {
        // A plain WebView is wrapped so that both entry points store and call back through the
        // same WebViewHost type.
        return handleUrlAction(context, new WebViewWrapper(webView), action, jsCallbackAction, permissionRequester,
                requestId);
    }

    // live/join?userID={自己用户 ID}&userSig={自己用户身份签名}&roomID={房间 ID}&sdkAppID={sdk 应用 ID}
    private boolean handleUrlAction(Context context, WebViewHost webView, String action, String jsCallbackAction,
                                    PermissionRequester permissionRequester, String requestId) {
        if (VrCore.isDebug()) {
            Log.i(TAG, "doRtcActionUrl:" + action + ";callback:" + jsCallbackAction);
        }
        Uri uri = Uri.parse(action);
        HashMap<String, HashMap<String, Object>> userCallback;
        // The per-request and per-path maps are created before the host is checked, so even
        // unrecognised actions leave entries that stay until onDestroy removes the request id.
        if (!callbackStore.containsKey(requestId)) {
            userCallback = new HashMap<>();
            callbackStore.put(requestId, userCallback);
        }
        userCallback = callbackStore.get(requestId);
        // getPath() can be null for opaque URIs; HashMap accepts null as a key, so this still
        // works.
        if (userCallback.get(uri.getPath()) == null) {
            userCallback.put(uri.getPath(), new HashMap<String, Object>());
        }
        HashMap<String, Object> pathCallback = userCallback.get(uri.getPath());
        // Only host "live" is handled. Anything else returns false so the caller can pass the
        // action on.
        if (TextUtils.equals("live", uri.getHost())) {
            if (TextUtils.equals("/join", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("permissioncallback", permissionRequester);
                pathCallback.put("jscallback", jsCallbackAction);
                // The permission requester is saved under "/join" so a later permission result can
                // find it and show the rationale dialog.
                createRoom(permissionRequester, uri, requestId);
                return true;
            } else if (TextUtils.equals("/getMicStatus", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("jscallback", jsCallbackAction);
                // The literal what values 2 to 6 used here must stay equal to the MSG_ constants
                // declared below, or the handler takes the wrong branch or ignores the message.
                Message message = Message.obtain();
                message.what = 2;
                message.obj = requestId;
                mUiHandler.sendMessage(message);
                return true;
            } else if (TextUtils.equals("/weakNetwork", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("jscallback", jsCallbackAction);
                Message message = Message.obtain();
                message.what = 6;
                message.obj = requestId;
                mUiHandler.sendMessage(message);
                return true;
            } else if (TextUtils.equals("/userVolumes", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("jscallback", jsCallbackAction);
                String intervalMs = uri.getQueryParameter("intervalMs");
                Message message = Message.obtain();
                // The handler reads the request id from index 1 of this array, so the order must
                // be kept.
                message.obj = new String[]{intervalMs, requestId};
                message.what = 5;
                mUiHandler.sendMessage(message);
                return true;
            } else if (TextUtils.equals("/toggleMicro", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("jscallback", jsCallbackAction);
                // setMicEnabled treats only "1" as on, so a missing flag (null) or any other value
                // turns the mic off.
                String flag = uri.getQueryParameter("flag");
                Message message = Message.obtain();
                message.what = 3;
                message.obj = new String[]{flag, requestId};
                mUiHandler.sendMessage(message);
                return true;
            } else if (TextUtils.equals("/quit", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("jscallback", jsCallbackAction);
                Message message = Message.obtain();
                message.what = 4;
                message.obj = requestId;
                mUiHandler.sendMessage(message);
                return true;
            } else if (TextUtils.equals("/addLeaveAction", uri.getPath())) {
                pathCallback.put("webview", webView);
                pathCallback.put("jscallback", jsCallbackAction);
                pathCallback.put("permissioncallback", permissionRequester);
                String actionUrl = uri.getQueryParameter("action");
                pathCallback.put("jsaction", actionUrl);
                // Calls no controller method. It saves the action URL for onDestroy to replay and
                // answers '1' to the page at once.
                webView.loadUrl("javascript:" + jsCallbackAction + "('1')");
                return true;
            }
        }
        return false;
    }

    private void setMicEnabled(String flag, String requestId) {
        // For example, flag "1" gives true, and "0" or null gives false.
        boolean enable = TextUtils.equals(flag, "1");
        if (null != rtcController) {
            rtcController.enableMic(enable, new ToggleMicCallback(this, requestId));
        }
    }

    private final static int MSG_CREATE_ROOM = 1;
    private final static int MSG_GET_MIC_STATUS = 2;
    private final static int MSG_TOGGLE_MIC = 3;
    private final static int MSG_QUIT = 4;
    private final static int MSG_USER_VOLUMES = 5;
    private final static int MSG_WEAK_NETWORK = 6;
    /**
     * A static class holding an explicit bridge reference. Messages sent before setRtcBridge, or
     * while bridge is null, are dropped.
     */
    static class UiHandler extends Handler {

        RtcBridgeCallback bridge;

        public UiHandler(Looper mainLooper) {
            super(mainLooper);
        }

        public void setRtcBridge(RtcBridgeCallback bridge) {
            this.bridge = bridge;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CREATE_ROOM: {
                    String requestId = (String) msg.obj;
                    if (null != bridge) {
                        bridge.joinRoom(requestId);
                    }
                }
                break;
                case MSG_GET_MIC_STATUS:
                    // Declared in an unbraced case, so the switch block scope lets the braced
                    // cases below reuse it by assignment rather than redeclaring it.
                    String requestId = (String) msg.obj;
                    if (null != bridge) {
                        bridge.queryMicStatus(requestId);
                    }
                    break;
                case MSG_TOGGLE_MIC: {
                    String flag = ((String[]) msg.obj)[0];
                    requestId = ((String[]) msg.obj)[1];
                    if (null != bridge) {
                        bridge.setMicEnabled(flag, requestId);
                    }
                }
                break;
                case MSG_QUIT: {
                    requestId = (String) msg.obj;
                    if (null != bridge) {
                        bridge.exitRoom(requestId);
                    }
                }
                break;
                case MSG_USER_VOLUMES: {
                    requestId = ((String[]) msg.obj)[1];
                    if (null != bridge) {
                        bridge.queryUserVolumes(requestId);
                    }
                }
                break;
                case MSG_WEAK_NETWORK: {
                    requestId = (String) msg.obj;
                    if (null != bridge) {
                        bridge.queryWeakNetwork(requestId);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the fields that createRoom set. If sdkAppID failed to parse, the previous value is
     * used: 0 at first and after onDestroy.
     */
    private void joinRoom(String requestId) {
        if (null != rtcController) {
            rtcController.createRtcRoom(sdkAppId, mUserId, roomId, userSig, new JoinCallback(this, requestId));
        }
    }

    private void queryMicStatus(String requestId) {
        if (null != rtcController) {
            rtcController.getMicState(new MicStatusCallback(this, requestId));
        }
    }

    private void exitRoom(String requestId) {
        if (null != rtcController) {
            rtcController.quitRoom(new QuitCallback(this, requestId));
        }
    }

    private void queryUserVolumes(String requestId) {
        if (null != rtcController) {
            rtcController.setUserVoiceVolume(new UserVolumesCallback(this, requestId));
        }
    }

    private void queryWeakNetwork(String requestId) {
        if (null != rtcController) {
            rtcController.setWeakNetWork(new WeakNetworkCallback(this, requestId));
        }
    }

    /**
     * For example, jscallback "onJoin" and data "{\"code\":0}" load
     * "javascript:onJoin('{\"code\":0}')". Nothing is sent if the request/path has no saved web
     * view or callback name.
     */
    final void evaluateCallback(String requestId, String invokerUrl, String data) {
        String jsCallback = getStoredValue(requestId, invokerUrl, "jscallback");
        WebViewHost webView = getStoredValue(requestId, invokerUrl, "webview");
        if (webView != null && !TextUtils.isEmpty(jsCallback)) {
            webView.loadUrl("javascript:" + jsCallback + "('" + data + "')");
        }
    }

    /**
     * Unchecked generic cast. A stored value of the wrong type throws ClassCastException at the
     * caller's assignment, not here. Returns null when the request id or path is unknown.
     */
    private <T> T getStoredValue(String currentReqId, String invokerUrl, String key) {
        HashMap<String, HashMap<String, Object>> uriValue = callbackStore.get(currentReqId);
        if (uriValue != null && uriValue.get(invokerUrl) != null) {
            return (T) uriValue.get(invokerUrl).get(key);
        }
        return null;
    }

    @Override
    public void onDestroy(Context context, String requestId) {
        if (VrCore.isDebug()) {
            Log.i(TAG, "onDestroy...");
        }
        unregisterReceivers(context);
        // The leave action is replayed through the normal dispatch with the entries saved by
        // "/addLeaveAction". It has to run before callbackStore.remove, because it reads those
        // entries.
        String leaveAction = getStoredValue(requestId, "/addLeaveAction", "jsaction");
        if (!TextUtils.isEmpty(leaveAction)) {
            handleUrlAction(context, getStoredValue(requestId, "/addLeaveAction", "webview"), leaveAction,
                    getStoredValue(requestId, "/addLeaveAction", "jscallback"),
                    getStoredValue(requestId, "/addLeaveAction", "permissioncallback"), requestId);
        }
        // Resets the shared room parameters, so a later join without valid sdkAppID uses 0.
        mUserId = null;
        roomId = null;
        sdkAppId = 0;
        userSig = null;
        callbackStore.remove(requestId);
    }

    private void unregisterReceivers(Context context) {
        // Returns without doing anything when no receivers were recorded or no context is given.
        if (null == receiverMap || null == context) {
            return;
        }
        Set<Map.Entry<WeakReference<Context>, WeakReference<BroadcastReceiver>>> entrySet = receiverMap.entrySet();
        for (Iterator<Map.Entry<WeakReference<Context>, WeakReference<BroadcastReceiver>>> it = entrySet.iterator();
             it.hasNext(); ) {
            Map.Entry<WeakReference<Context>, WeakReference<BroadcastReceiver>> entry = it.next();
            WeakReference<Context> ct = entry.getKey();
            WeakReference<BroadcastReceiver> br = entry.getValue();
            Context c = ct.get();
            // Compares by identity. Entries whose receiver has already been garbage-collected are
            // left in the map.
            if (c != null && c == context) {
                BroadcastReceiver receiver = br.get();
                if (receiver != null) {
                    c.unregisterReceiver(receiver);
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onStart(String requestId) {

    }

    @Override
    public void onStop(String requestId) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, String requestId) {
        if (VrCore.isDebug()) {
            Log.i(TAG, "onActivityResult: requestCode = " + requestCode + ";resultCode = " + resultCode);
        }
    }

    @Override
    public void onPause(String requestId) {
        // onPause and onResume forward straight to the controller, with no per-request state.
        if (null != rtcController) {
            rtcController.pause();
        }
    }

    @Override
    public void onResume(String requestId) {
        if (null != rtcController) {
            rtcController.resume();
        }
    }

    @Override
    public void onDestroyView(String requestId) {

    }

    private void createRoom(PermissionRequester permissionRequester, Uri uri, String requestId) {
        VrLog.d("createRoom uri = %s", uri);
        // For ?userID=u1&roomID=r9&sdkAppID=1400, the fields become "u1", "r9" and 1400. userSig
        // is null if it is absent.
        mUserId = uri.getQueryParameter("userID");
        userSig = uri.getQueryParameter("userSig");
        roomId = uri.getQueryParameter("roomID");
        try {
            // parseInt throws NumberFormatException for both a missing (null) and a non-numeric
            // value. It is caught, so sdkAppId keeps its previous value and the join still goes
            // ahead.
            sdkAppId = Integer.parseInt(uri.getQueryParameter("sdkAppID"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // With a requester, the join is postponed until onRequestPermissionsResult. Without one,
        // the join is posted at once and no permission is checked.
        if (null != permissionRequester) {
            permissionRequester.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_REQUEST_CODE);
        } else {
            Message message = Message.obtain();
            message.what = MSG_CREATE_ROOM;
            message.obj = requestId;
            mUiHandler.sendMessage(message);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean isVideo,
                                           String requestId) {
        if (VrCore.isDebug()) {
            Log.i(TAG, "onRequestPermissionsResult:" + requestCode);
        }
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // When isVideo is true, a rationale dialog about the recording permission is shown and
            // no join or failure callback follows.
            if (isVideo) {
                PermissionRequester permissionRequester = (PermissionRequester) getStoredValue(requestId, "/join",
                        "permissioncallback");
                if (null != permissionRequester) {
                    permissionRequester.showRationale("录音未授权", "为保证您的应用能正常使用录音功能，请前往设置—应用—权限管理中开启录音权限", "", null);
                }
            } else if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Message message = Message.obtain();
                message.what = MSG_CREATE_ROOM;
                message.obj = requestId;
                mUiHandler.sendMessage(message);
            } else {
                // Denial is reported to the page through the saved "/join" callback, as JSON built
                // from the current user and room ids.
                UniformCallbackBean callback = new UniformCallbackBean(mUserId, roomId, TrtcEvent
                        .TRTC_EVENT_FAIL_NO_MIC_PERMISSION);
                evaluateCallback(requestId, "/join", callback.toJsonString());
            }
        }
    }
}
