package com.cydetec.common.vr.client;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

/**
 * Lets bridge code drive either a real WebView or the message-backed CallbackWebView through one
 * interface.
 */
public interface WebViewHost {

    void loadUrlWithFlag(String url, boolean trueLoadUrl);

    void evaluateJavascript(String js, ValueCallback<String> callback);

    Context getContext();

    WebSettings getSettings();

    String getUrl();

    void loadUrl(String url);

    void post(Runnable task);
}
