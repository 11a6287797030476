/*
 * Contract for a handler of action URLs sent from web content. It has one entry point for a plain
 * WebView and one for a CallbackWebView, plus lifecycle, permission-result and activity-result
 * hooks. Every method carries a type string, which CommonWithCallbackBridge uses to keep separate
 * pending state per caller, and the key constants name the entries in that state.
 */
package com.cydetec.common.vr.event;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.cydetec.common.vr.client.CallbackWebView;

public interface WebBridge {
    String ACTION = "jsaction";
    String WEBVIEW_KEY = "webview";
    String PERMISSION_CALLBACK_KEY = "permissioncallback";
    String PERMISSION_DES_KEY = "permissiondes";
    String PERMISSION_TIP_KEY = "permissiontip";
    String JS_CALLBACK_KEY = "jscallback";

	boolean handleWebViewAction(Context context, WebView webView, String actionUrl, String jsCallback,
			WebBridgeCallbacks.PermissionRequester permissionRequester, String type);

	boolean handleClientAction(Context context, CallbackWebView callbackWebView, String actionUrl, String jsCallback,
			WebBridgeCallbacks.PermissionRequester permissionRequester, String type);

	void onDestroy(Context context, String type);

	void onDestroyView(String type);

	void onStart(String type);

	void onStop(String type);

	void onPause(String type);

	void onResume(String type);

	/**
	 * In CommonWithCallbackBridge, showDefaultSettingTip decides whether a denied request leads to
	 * a rationale prompt or to an immediate negative reply.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			boolean showDefaultSettingTip, String type);
	
	void onActivityResult(int requestCode, int resultCode, Intent data,
                          String type);

	interface PermissionResultListener {
		void onPermissionResult(String[] permissions, int resultCode, String type);
	}
}
