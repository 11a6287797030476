/*
 * Relays WebView page-start, page-finish, error and URL-loading events to a WebViewClientInterface
 * supplied at construction. The first three run the platform default before forwarding, while the
 * URL-loading decision is left wholly to the interface.
 */
package com.renrerio.mg.opsdk.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class JshWebViewClient extends WebViewClient {

    private WebViewClientInterface webViewClient;//使用接口回调

    /**
     * Package-private, so only this package builds it; a null argument makes every forwarded event
     * throw NullPointerException.
     */
    JshWebViewClient(WebViewClientInterface webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webViewClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webViewClient.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The interface takes the description before the error code, the reverse of
        // WebViewClient's order.
        webViewClient.onReceivedError(view, description, errorCode, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // No super call, so the interface's return value alone decides whether the WebView loads
        // the URL.
        return webViewClient.shouldOverrideUrlLoading(view, url);
    }
}
