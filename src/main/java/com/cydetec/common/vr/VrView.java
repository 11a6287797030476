/*
 * Hosts a VrWebView for a VR page and connects it to the SDK. setUpWebView configures the WebView,
 * picks the WebActionHandler, builds an ActionDispatcher and exposes it to page scripts through a
 * JsBridge named HybridBridge. Native code answers the page by evaluating a call to a named
 * function with one quoted string argument. Lifecycle, permission and activity results are tagged
 * with logicId. They are sent as Messages to the MessageHandler when the SDK is initialised and a
 * listener is set, and otherwise go straight to VrCore. setActionListener and
 * setOnHandlerActionListenerCallBack must come before setUpWebView, because the dispatcher takes
 * those values only when it is created; setCallBack works either way.
 */
package com.cydetec.common.vr;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.bridge.action.ActionDispatcher;
import com.cydetec.common.vr.bridge2.ErrorInfo2;
import com.cydetec.common.vr.bridge2.JsBridge;
import com.cydetec.common.vr.event.WebBridgeCallbacks;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.PageInfo;
import com.cydetec.common.vr.util.MessageFactory;
import com.cydetec.common.vr.util.UrlHelper;
import com.cydetec.common.vr.webview.VrWebView;
import com.cydetec.common.vr.webview.VrWebViewFragment;
import com.cydetec.common.vr.webview.WebActionHandler;

import org.json.JSONObject;

/**
 * VR 页面的容器：持有 VrWebView，注册 js 桥（JsBridge → ActionDispatcher），把加载状态回调给页面或小窗，
 * 并把生命周期、权限与页面结果通知给 SDK 的事件处理（VR 进程经 MessageHandler 发到主进程，否则直接交给 VrCore）
 */
public class VrView extends FrameLayout implements WebBridgeCallbacks.PermissionRequester {
    public static final String JS_BRIDGE_NAME = "HybridBridge";
    private static final int REQUEST_CODE_SETTINGS = 18110;

    private VrWebView webView;
    private FragmentActivity activity;
    private MessageHandler actionListener;
    private MessageHandler.MessageCallback handlerCallback;
    private FragmentCallback callBack;
    private ActionDispatcher dispatcher;
    private boolean inSmallMode;
    private boolean ready;
    /**
     * Tags every message and VrCore call from this view, so the receiver can tell instances apart;
     * it is fixed for the life of the instance.
     */
    private final String logicId = "vr_view_" + System.identityHashCode(this);

    public VrView(Context context) {
        super(context);
    }

    public VrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionListener(MessageHandler listener) {
        this.actionListener = listener;
    }

    public MessageHandler getListener() {
        return actionListener;
    }

    public void setOnHandlerActionListenerCallBack(MessageHandler.MessageCallback callback) {
        this.handlerCallback = callback;
    }

    public void setCallBack(FragmentCallback callBack) {
        this.callBack = callBack;
        // If the dispatcher already exists, the new callback is forwarded to it too; before
        // setUpWebView the callback is only stored and is applied there.
        if (dispatcher != null) {
            dispatcher.setFragmentCallback(callBack);
        }
    }

    private static WebActionHandler webActionHandler() {
        // Once VrSdk is initialised, its web bridge serves page actions and the user agent;
        // otherwise VrCore's web view host does, and callers allow it to be null.
        return VrSdk.isInitialized() ? VrSdk.getWebBridge() : VrCore.getWebViewHost();
    }

    private boolean sendsToServer() {
        // Messages go through the MessageHandler only when both conditions hold; in every other
        // case this view calls VrCore directly.
        return VrSdk.isInitialized() && actionListener != null;
    }

    public void setUpWebView(FragmentActivity activity) {
        this.activity = activity;
        webView = new VrWebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        WebActionHandler handler = webActionHandler();
        if (handler != null) {
            // The handler may replace the default user agent; an empty result keeps the WebView
            // default.
            String ua = handler.getUserAgent(new PageInfo(settings.getUserAgentString()));
            if (!TextUtils.isEmpty(ua)) {
                settings.setUserAgentString(ua);
            }
        }
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ProgressClient());
        // actionListener and handlerCallback are read only here, so setting them after this line
        // does not reach the dispatcher.
        dispatcher = new ActionDispatcher(this, actionListener, handlerCallback, handler, logicId);
        if (callBack != null) {
            dispatcher.setFragmentCallback(callBack);
        }
        // Page scripts reach native code through the object named HybridBridge; it has to be added
        // before the page loads to be visible there.
        webView.addJavascriptInterface(new JsBridge(dispatcher), JS_BRIDGE_NAME);
        addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public WebView getWebView() {
        return webView;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void loadPage(String url, String htmlUrl) {
        String target = UrlHelper.resolveTargetUrl(url, htmlUrl);
        // The resolved target is stored in VrCore even when it is empty.
        VrCore.setCurrentUrl(target);
        if (TextUtils.isEmpty(target)) {
            // 没有可加载的地址：按加载失败处理（页面显示失败状态）
            post(new Runnable() {
                @Override
                public void run() {
                    notifyLoadState(false);
                }
            });
            return;
        }
        load(target);
    }

    public void load(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // A javascript: URL is evaluated on the current page instead of being navigated to; for
        // example, javascript:foo() evaluates foo().
        if (url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length()), null);
        } else {
            webView.loadUrl(url);
        }
    }

    public void callJs(String functionName, String result) {
        if (webView == null || TextUtils.isEmpty(functionName)) {
            return;
        }
        // The argument is always one JSON-quoted string, so quotes and newlines in result cannot
        // break the script: callJs("cb", "a"b") runs cb("a\"b"), and a null result runs cb("").
        webView.evaluateJavascript(functionName + "(" + JSONObject.quote(result == null ? "" : result) + ")", null);
    }

    /**
     * invokeCallback, sendBridgeEvent and dispatchEvent differ only in name; each calls the named
     * global function with one string.
     */
    public void invokeCallback(String callbackId, String result) {
        callJs(callbackId, result);
    }

    public void sendBridgeEvent(String functionName, String event) {
        callJs(functionName, event);
    }

    public void dispatchEvent(String key, String value) {
        callJs(key, value);
    }

    public void logEvent(String name, String content) {
        VrLog.d("%s %s", name, content);
        // When the handler callback is a VrWebViewFragment, bridge traffic is also echoed to its
        // debug output.
        if (handlerCallback instanceof VrWebViewFragment) {
            ((VrWebViewFragment) handlerCallback).sendDebugMessage("bridge", name + ": " + content);
        }
    }

    public String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isKeepAlive() {
        // Small mode also works as keep-alive: onDestroy does nothing while it is set.
        return inSmallMode;
    }

    public void setInSmallMode(boolean inSmallMode) {
        this.inSmallMode = inSmallMode;
        if (dispatcher != null) {
            // The page receives the state as window key minimized with the value "1" or "0".
            dispatcher.updateWindowState("minimized", inSmallMode ? "1" : "0");
        }
    }

    public void onSmallWindowShown() {
        if (dispatcher != null) {
            dispatcher.updateWindowState("active", "1");
        }
    }

    public void updateConfiguration(Configuration configuration) {
        VrCore.updateOrientation(configuration);
        if (dispatcher != null) {
            dispatcher.updateWindowState("orientation", VrCore.isLandscape() ? "Landscape" : "Portrait");
        }
    }

    /**
     * /closeAndRestartWeb：记下当前地址，打开新地址
     */
    public void restartWeb(String reason, Uri uri) {
        // Only the url query parameter is used and reason is ignored; without a url nothing
        // changes.
        String url = uri != null ? uri.getQueryParameter("url") : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String current = getUrl();
        if (!TextUtils.isEmpty(current)) {
            // The current address is appended to VrCore's shared JSON array before the new page
            // replaces it.
            VrCore.getJsonArray().put(current);
        }
        load(url);
    }

    public void logout() {
        // The page reloads only after the cookie store reports that removal has finished, so it
        // comes back without the old cookies.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; at the start of the history the key goes to the
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    @Override
    public void showRationale(String title, String des, String funcName, WebBridgeCallbacks.IntCallback callback) {
        showPermissionDialog(title, des, funcName, callback);
    }

    public void showPermissionDialog(String title, String des, String funcName,
                                     final WebBridgeCallbacks.IntCallback callback) {
        // With no activity, or one that is finishing, no dialog is shown and the callback is never
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(des)
                .setNegativeButton(com.calroto.vr.R.string.cl_permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // 0 means the user cancelled; 1 means they chose settings, and it is
                            // reported even when no settings activity could be started.
                            callback.onResult(0);
                        }
                    }
                })
                .setPositiveButton(com.calroto.vr.R.string.cl_permission_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        try {
                            activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                        } catch (ActivityNotFoundException e) {
                            VrLog.log("no settings page: " + e.getMessage());
                        }
                        if (callback != null) {
                            callback.onResult(1);
                        }
                    }
                })
                .show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean alwaysDenied = false;
        if (activity != null) {
            // alwaysDenied becomes true when any denied permission (a result other than 0, that
            // is, not PERMISSION_GRANTED) has no rationale left to show; only the shorter length
            // of the two arrays is scanned.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    alwaysDenied = true;
                }
            }
        }
        if (sendsToServer()) {
            // Carries the same values as the direct VrCore call below: request code, permissions,
            // results, the always-denied flag and logicId.
            Message message = MessageFactory.obtain(200019);
            message.getData().putInt("requestCode", requestCode);
            message.getData().putStringArray("permissions", permissions);
            message.getData().putIntArray("grantResults", grantResults);
            message.getData().putBoolean("isAlwaysDeny", alwaysDenied);
            message.getData().putString("logicId", logicId);
            actionListener.transformMessage(message, handlerCallback);
        } else {
            VrCore.notifyPermissionsResult(requestCode, permissions, grantResults, alwaysDenied, logicId);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dispatcher sees the result first, and then it is forwarded to the SDK in either
        // mode.
        if (dispatcher != null) {
            dispatcher.onActivityResult(requestCode, resultCode, data);
        }
        handleRequestResult(requestCode, resultCode, data);
    }

    public void handleRequestResult(int requestCode, int resultCode, Intent data) {
        if (sendsToServer()) {
            Message message = MessageFactory.obtain(200026);
            message.getData().putInt("requestCode", requestCode);
            message.getData().putInt("resultCode", resultCode);
            message.getData().putParcelable("data", data);
            message.getData().putString("logicId", logicId);
            actionListener.transformMessage(message, handlerCallback);
        } else {
            VrCore.notifyActivityResult(requestCode, resultCode, data, logicId);
        }
    }

    private void notifyLifecycle(int what) {
        // On the message path the code alone carries the event; on the local path the switch maps
        // each code to its VrCore call and ignores any other code.
        if (sendsToServer()) {
            Message message = MessageFactory.obtain(what);
            message.getData().putString("logicId", logicId);
            actionListener.transformMessage(message, handlerCallback);
            return;
        }
        switch (what) {
            case 200020:
                VrCore.notifyDestroyView(logicId);
                break;
            case 200021:
                VrCore.onStart(logicId);
                break;
            case 200022:
                VrCore.notifyResume(logicId);
                break;
            case 200023:
                VrCore.notifyPause(logicId);
                break;
            case 200024:
                VrCore.notifyStop(logicId);
                break;
            case 200025:
                VrCore.notifyDestroy(getContext(), logicId);
                break;
            default:
                break;
        }
    }

    public void onStart() {
        notifyLifecycle(200021);
    }

    public void onResume() {
        // The WebView is resumed before listeners hear of onResume, and paused below before they
        // hear of onPause.
        if (webView != null) {
            webView.onResume();
        }
        notifyLifecycle(200022);
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        notifyLifecycle(200023);
    }

    public void onStop() {
        notifyLifecycle(200024);
    }

    public void onDestroyView() {
        notifyLifecycle(200020);
    }

    public void onDestroy() {
        // A view kept alive for the small window keeps its WebView, bridge and dispatcher
        // untouched.
        if (isKeepAlive()) {
            return;
        }
        notifyLifecycle(200025);
        VrCore.clearBridgeEventCallback();
        if (dispatcher != null) {
            // With the dispatcher set to null, later setCallBack and window-state calls do
            // nothing.
            dispatcher.checkClose();
            dispatcher = null;
        }
        if (webView != null) {
            // Page scripts lose the bridge object before the WebView is destroyed.
            webView.removeJavascriptInterface(JS_BRIDGE_NAME);
            webView.destroy();
        }
    }

    private void notifyLoadState(boolean success) {
        if (callBack != null) {
            callBack.onLoadStateChanged(success);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // http and https load inside the WebView; any other scheme is offered to callBack
            // first and then to an external app.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return false;
            }
            if (callBack != null && callBack.shouldOverrideUrl(uri, url)) {
                return true;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the intent start even when getContext() is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                VrLog.log("no app for " + url);
            }
            // Returning true even when no app was found keeps the WebView itself from loading the
            // non-http URL.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Marks the page as loaded, for isReady().
            ready = true;
            if (callBack != null) {
                callBack.onPageFinished(url, false);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from subresources are ignored; only a failed main document marks the load as
            // failed and reaches the dispatcher.
            if (request.isForMainFrame()) {
                notifyLoadState(false);
                if (dispatcher != null) {
                    dispatcher.onWebViewError(new ErrorInfo2(error.getErrorCode(), String.valueOf(error.getDescription())));
                }
            }
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (callBack != null) {
                // Progress goes straight to callBack as 0 to 100.
                callBack.onProgressChanged(newProgress);
            }
        }
    }
}
