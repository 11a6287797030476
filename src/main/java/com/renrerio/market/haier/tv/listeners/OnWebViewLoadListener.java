package com.renrerio.market.haier.tv.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Two callbacks fired when a WebView page starts and finishes loading.
 */
public interface OnWebViewLoadListener {
	public void onLoadStart(WebView view, String url, Bitmap favicon);
	public void onLoadFinished(WebView view, String url);
}
