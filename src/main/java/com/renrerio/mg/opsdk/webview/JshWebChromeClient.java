/*
 * Adapts WebChromeClient events for the SDK web view. Title and file-chooser requests go to the
 * WebViewClientInterface, and geolocation prompts go through a runtime permission check.
 * Full-screen custom views, such as video, are placed in the root layout while the web view is
 * hidden. mCustomView and mCustomViewCallback hold the single shown view between onShowCustomView
 * and onHideCustomView, and landscape picks the requested orientation on both.
 */
package com.renrerio.mg.opsdk.webview;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.renrerio.mg.opsdk.webview.utils.JSHMgUtils;
import com.renrerio.mg.opsdk.webview.view.JshH5WebView;

public class JshWebChromeClient extends WebChromeClient {

    private FrameLayout rootView;
    private WebViewClientInterface webViewClient;//使用接口回调
    private JSHMgWebViewActivity activity;
    private JshH5WebView webView;
    private CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    /**
     * True pins landscape on show and hide; false leaves orientation unspecified on show and sets
     * portrait on hide.
     */
    private boolean landscape;

    JshWebChromeClient(WebViewClientInterface webViewClient, JSHMgWebViewActivity activity, JshH5WebView webView,
                       FrameLayout rootView, boolean isLandscape) {
        this.webViewClient = webViewClient;
        this.webView = webView;
        this.activity = activity;
        this.rootView = rootView;
        this.landscape = isLandscape;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webViewClient.onReceivedTitle(view, title);

    }

    /**
     * Plain public methods, not overrides; both pass their arguments unchanged to the interface.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        webViewClient.openFileChooser(valueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        webViewClient.openFileChooser(valueCallback, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        webViewClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // Returning true tells the WebView the chooser is handled, so the interface must answer
        // filePathCallback, even on cancel.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Only one custom view is shown at a time; a second request is dismissed at once through
        // its own callback.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mCustomView = view;
        rootView.addView(view);
        mCustomViewCallback = callback;
        // The web view is hidden so the custom view alone fills the root layout.
        webView.setVisibility(View.GONE);
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onHideCustomView() {
        // Runs before the null check, so the web view becomes visible even when no custom view is
        // shown.
        webView.setVisibility(View.VISIBLE);
        if (mCustomView == null)
            return;
        mCustomView.setVisibility(View.GONE);
        rootView.removeView(mCustomView);
        // The callback tells the WebView the view is gone, and clearing mCustomView lets the next
        // show be accepted.
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onHideCustomView();
    }

    /**
     * geolocation：申请定位权限后回调结果
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        JSHMgUtils.checkAndRequestLocationPermission(activity, "请允许应用访问您的位置，用于定位功能", granted -> {
            // False as the third argument means the choice is not retained, so this origin can
            // prompt again.
            callback.invoke(origin, granted, false);
        });
    }

}
