/*
 * Applies the H5 container's WebView settings: JavaScript and DOM storage on, fit-to-width layout
 * without zoom, file access, UTF-8 text, and an 8 MB app cache in the application cache directory.
 */
package com.renrerio.mg.opsdk.webview.config;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * WebView 设置
 */
public class WebViewConfig {

    /**
     * 8*1024*1024 = 8,388,608 bytes.
     */
    private static final int CACHE_SIZE = 8 * 1024 * 1024;

    public static void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以使用localStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Together with overview mode, pages are laid out at their viewport width and zoomed out
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Both zoom gestures and zoom buttons are off.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //支持文件读取
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Compatibility mode lets the page load some insecure subresources on HTTPS.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void configureAppCachePath(WebSettings webSettings, Context context) {
        webSettings.setAppCacheMaxSize(CACHE_SIZE);
        // Uses the application context's cache directory, so the path is the same for every
        // activity.
        webSettings.setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);
    }
}
