/*
 * Gathers WebViewClient and WebChromeClient callbacks into one interface for the host.
 * JshWebViewClient feeds it page start, finish, error and URL-loading events; the title and
 * file-chooser methods do not come from that client.
 */
package com.renrerio.mg.opsdk.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebViewClient 和 WebChromeClient 的回调
 */
public interface WebViewClientInterface {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedTitle(WebView view, String title);

    /**
     * Description comes before errorCode here, unlike WebViewClient.onReceivedError.
     */
    void onReceivedError(WebView view, String description, int errorCode, String failingUrl);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void openFileChooser(ValueCallback<Uri> uploadMsg);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
}
