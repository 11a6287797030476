/*
 * Turns on JavaScript in the given smtt WebView and exposes an ImageJavascriptInterface, built
 * from the image URLs in the HTML string dt, under the name "jsCallJavaObj". It also sets a client
 * that calls JSUtils.setWebImageClick after each page load. Only loads that start after this call
 * get that hook, because the client is set here.
 */
package com.renrerio.market.haier.tv.utils.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewHelp {

    public  static final String JSCALLJAVA ="jsCallJavaObj";

    public static  void setJsOrLookPic(Context context, WebView webView, String dt) {
        String[] imageUrls = JSUtils.returnImageUrlsFromHtml(dt);
        webView.getSettings().setJavaScriptEnabled(true);
        // 通过addJavascriptInterface()将Java对象映射到JS对象
        webView.addJavascriptInterface(new ImageJavascriptInterface(context, imageUrls), JSCALLJAVA);
        //添加客户端支持
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                JSUtils.setWebImageClick(view,JSCALLJAVA);
            }

        });
    }
}
