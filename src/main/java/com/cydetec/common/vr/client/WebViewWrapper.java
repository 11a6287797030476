/*
 * Adapts a real WebView to WebViewHost through a weak reference, so the wrapper never keeps the
 * view alive. Once the view has been collected, calls do nothing and getters return null or "".
 */
package com.cydetec.common.vr.client;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cydetec.common.vr.bridge.VrCore;

import java.lang.ref.WeakReference;

public class WebViewWrapper implements WebViewHost {
    private WeakReference<WebView> webViewRef;

    public WebViewWrapper(WebView webView) {
        webViewRef = new WeakReference<WebView>(webView);
    }

    private WebViewWrapper() {
    }

    @Override
    public void loadUrlWithFlag(String url, boolean trueLoadUrl) {
        // The trueLoadUrl flag is ignored, which makes this the same as loadUrl.
        if (webViewRef.get() != null) webViewRef.get().loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        if (webViewRef.get() != null) webViewRef.get().evaluateJavascript(js, callback);
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the WebView's own context.
        return VrCore.getApplicationContext();
    }

    @Override
    public WebSettings getSettings() {
        if (webViewRef.get() != null) return webViewRef.get().getSettings();
        return null;
    }

    @Override
    public String getUrl() {
        if (webViewRef.get() != null) return webViewRef.get().getUrl();
        return "";
    }

    @Override
    public void loadUrl(String url) {
        if (webViewRef.get() != null) webViewRef.get().loadUrl(url);
    }

    @Override
    public void post(Runnable task) {
        // Runs synchronously on the caller's thread rather than posting to the WebView's queue,
        // and null tasks are skipped.
        if (task != null) task.run();
    }

}
