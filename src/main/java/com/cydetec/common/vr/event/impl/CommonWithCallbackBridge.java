/*
 * Answers action URLs from web pages by their path. Device queries (memory, status bar height,
 * orientation, volumes, network state) reply at once by running javascript that calls the page's
 * callback with the value, /shock vibrates, and /requestPermission asks the system for a
 * permission. A permission request takes two steps: handleAction stores the host, requester and
 * callback name in pendingRequests under the caller's type, and onRequestPermissionsResult later
 * reads them back to send the reply. Both WebView entry points lead into handleAction, and
 * onDestroy discards the stored state for a type.
 */
package com.cydetec.common.vr.event.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cydetec.common.vr.client.CallbackWebView;
import com.cydetec.common.vr.client.WebViewHost;
import com.cydetec.common.vr.client.WebViewWrapper;
import com.cydetec.common.vr.event.WebBridge;
import com.cydetec.common.vr.event.WebBridgeCallbacks;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.DeviceUtil;
import com.cydetec.common.vr.util.NetworkUtil;
import com.cydetec.common.vr.util.ScreenUtil2;
import com.cydetec.common.vr.util.ScreenUtils2;
import com.cydetec.common.vr.util.StatusBarUtils;
import com.cydetec.common.vr.util.VolumeUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonWithCallbackBridge implements WebBridge {
    public static final String TAG = "VrCommonWithCallback";

    @Override
    public boolean handleClientAction(Context context, CallbackWebView callbackWebView, String actionUrl,
                                      String jsCallback, WebBridgeCallbacks.PermissionRequester permissionRequester, String type) {
        // The CallbackWebView is cast to WebViewHost, so an implementation that is not one throws
        // ClassCastException here.
        return this.handleAction(context, (WebViewHost) callbackWebView, actionUrl, jsCallback, permissionRequester, type);
    }

    @Override
    public void onDestroy(Context context, String type) {
        notifyLifecycle("onDestory", type);
        // Once the type's entry is dropped, a permission result that arrives for it afterwards is
        // ignored.
        pendingRequests.remove(type);
    }

    @Override
    public void onDestroyView(String type) {
        notifyLifecycle("onDestroyView", type);
    }

    @Override
    public void onStart(String type) {
        notifyLifecycle("onStart", type);
    }

    @Override
    public void onStop(String type) {
        notifyLifecycle("onStop", type);
    }

    @Override
    public void onPause(String type) {
        notifyLifecycle("onPause", type);
    }

    @Override
    public void onResume(String type) {
        notifyLifecycle("onResume", type);
    }

    @Override
    public boolean handleWebViewAction(Context context, WebView webView, String actionUrl,
                                       String jsCallback, WebBridgeCallbacks.PermissionRequester permissionRequester, String type) {
        // A plain WebView is wrapped so that both entry points share one host type.
        return this.handleAction(context, new WebViewWrapper(webView), actionUrl, jsCallback, permissionRequester, type);
    }
    private void notifyLifecycle(String action, String type) {
        
    }

    /**
     * Keyed by caller type, then by action path, then by parameter key. Only /requestPermission
     * fills its inner map. Entries last until onDestroy for that type, and a repeat request
     * overwrites the previous values.
     */
    private Map<String, HashMap<String, HashMap<String, Object>>> pendingRequests = new HashMap<>();

    private boolean handleAction(Context context, WebViewHost host, String actionUrl, String jsCallback,
                                 WebBridgeCallbacks.PermissionRequester permissionRequester, String type) {
        VrLog.log(TAG + " actionUrl: " + actionUrl + " callback: " + jsCallback);
        Uri uri = Uri.parse(actionUrl);
        if (uri == null) return false;

        if (context == null) return false;

        // Creates the per-type and per-path maps on first use, so funParas is never null below.
        if (!pendingRequests.containsKey(type)) {
            HashMap<String, HashMap<String, Object>> para = new HashMap<>();
            pendingRequests.put(type, para);
        }
        HashMap<String, HashMap<String, Object>> para = pendingRequests.get(type);
        if (para.get(uri.getPath()) == null) {
            para.put(uri.getPath(), new HashMap<String, Object>());
        }
        HashMap<String, Object> funParas = para.get(uri.getPath());
        if (TextUtils.equals("/requestPermission", uri.getPath())) {
            // Host, requester and callback name are stored because the system reply arrives later
            // in onRequestPermissionsResult, which has only the type to find them by.
            funParas.put(WEBVIEW_KEY, host);
            funParas.put(PERMISSION_CALLBACK_KEY, permissionRequester);
            funParas.put(JS_CALLBACK_KEY, jsCallback);
            String queryParameter2 = uri.getQueryParameter("permission");
            // The query passes only the short name, e.g. permission=CAMERA, and the pattern adds
            // the android.permission. prefix; request code 99 must match the check in
            // onRequestPermissionsResult.
            permissionRequester.requestPermissions(new String[]{ScreenUtil2.format("android.permission.%1$s", new Object[]{queryParameter2}).toString()}, 99);
            queryParameter2 = uri.getQueryParameter("des");
            // A missing des or title is stored as an empty string for the rationale prompt.
            funParas.put(PERMISSION_DES_KEY, TextUtils.isEmpty(queryParameter2) ? "" : queryParameter2);
            queryParameter2 = uri.getQueryParameter("title");
            funParas.put(PERMISSION_TIP_KEY, !TextUtils.isEmpty(queryParameter2) ? queryParameter2 : "");
            return true;
        } else if (TextUtils.equals("/memoryTotal", uri.getPath())) {
            // Each query replies by loading javascript that calls the named function with the
            // value as one quoted string, e.g. callback onMem and value 2048 give
            // javascript:onMem('2048'). With no host, the action still counts as handled.
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + DeviceUtil.getTotalMemory(context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/memoryNow", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + DeviceUtil.getAvailableMemory(context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getBangsHeight", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + StatusBarUtils.getStatusBarHeight(context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/isPortrait", uri.getPath())) {
            if (host != null) {
                // Orientation is reported as '1' for portrait and '0' otherwise.
                host.loadUrl("javascript:" + jsCallback + "('" + (ScreenUtils2.isPortrait(context) ? 1 : 0) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getVoiceMaxVolume", uri.getPath())) {
            if (host != null) {
                // The first VolumeUtil argument pairs with the stream in the path: voice 0, system
                // 1, ring 2, music 3, alarm 4. The max query and the current query for a stream
                // use the same value.
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getMaxVolume(0, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getVoiceVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getVolume(0, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getSystemMaxVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getMaxVolume(1, context) + "')");
            }
            return true;
        }else if (TextUtils.equals("/getSystemVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getVolume(1, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getRingMaxVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getMaxVolume(2, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getRingVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getVolume(2, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getMusicMaxVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getMaxVolume(3, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getMusicVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getVolume(3, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getAlarmMaxVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getMaxVolume(4, context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/netState", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + NetworkUtil.getNetworkState(context) + "')");
            }
            return true;
        } else if (TextUtils.equals("/getAlarmVolume", uri.getPath())) {
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('" + VolumeUtil.getVolume(4, context) + "')");
            }
            return true;
        } else if ("/shock".equals(uri.getPath())) {
            String queryParameter2 = uri.getQueryParameter("duration");
            long duration = 1000L;

            try {
                if (!TextUtils.isEmpty(queryParameter2)) {
                    // The query value multiplies the 1000 ms base, e.g. duration=3 vibrates for
                    // 3000 ms; a missing, empty or non-numeric value keeps 1000 ms.
                    duration *= Long.parseLong(queryParameter2);
                }
            } catch (NumberFormatException e) {
            }

            // The vibrator service is looked up by its name string, and the page is sent '1' right
            // after vibrate is called.
            Vibrator vibrator = (Vibrator) context.getSystemService("vibrator");
            vibrator.vibrate(duration);
            if (host != null) {
                host.loadUrl("javascript:" + jsCallback + "('1')");
            }

            return true;
        }
        // Any other path, including a null path, is left unhandled.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, boolean showDefaultSettingTip, String type) {
        // Returns silently when the type has no stored permission request or no requester, so a
        // result after onDestroy, or without a prior /requestPermission, has no effect.
        if (!pendingRequests.containsKey(type)) return;
        HashMap<String, HashMap<String, Object>> para = pendingRequests.get(type);
        HashMap<String, Object> funParas = para.get("/requestPermission");
        if (funParas == null) return;
        String permissionTip = (String) funParas.get(PERMISSION_TIP_KEY);
        String permissionDes = (String) funParas.get(PERMISSION_DES_KEY);
        String jscallback = (String) funParas.get(JS_CALLBACK_KEY);
        WebViewHost callbackWebView = (WebViewHost) funParas.get(WEBVIEW_KEY);
        WebBridgeCallbacks.PermissionRequester permissionCallback = (WebBridgeCallbacks.PermissionRequester) funParas.get(PERMISSION_CALLBACK_KEY);
        if (permissionCallback == null) return;
        // Only the first grant result is read, matching the single permission sent with code 99. A
        // value of 0 (granted) replies '1', and values other than 0 and -1 reply '0'.
        if (requestCode == 99) {
            if (grantResults.length != 0) {
                switch(grantResults[0]) {
                    // A denial (-1), or an empty grantResults array, which Android delivers when
                    // the request is interrupted, falls through to the rationale choice below.
                    case -1:
                        break;
                    case 0:
                        if (callbackWebView != null) {
                            callbackWebView.loadUrl("javascript:" + jscallback + "('1')");
                        }
                        return;
                    default:
                        if (callbackWebView != null) {
                            callbackWebView.loadUrl("javascript:" + jscallback + "('0')");
                        }
                        return;
                }
            }

            // With the tip flag, the requester shows a rationale and the ScriptCallback then
            // replies '0'; without it, the page gets '0' at once.
            if (showDefaultSettingTip) {
                permissionCallback.showRationale(permissionTip, permissionDes, jscallback, new ScriptCallback(this, callbackWebView, jscallback));
            } else if (callbackWebView != null) {
                callbackWebView.loadUrl("javascript:" + jscallback + "('0')");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, String type) {

    }
}
