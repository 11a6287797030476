/*
 * Shows a web page in a Tencent X5 WebView whose address comes from the Intent extra URL. xUtils
 * injects the layout and the WebView field. The activity then enables JavaScript and DOM storage,
 * fits wide pages to the screen and sets a client that loads every navigated link inside the same
 * WebView.
 */
package com.renrerio.market.haier.tv.index.view;

import android.os.Bundle;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 打开普通网页，地址为 extra "URL"
 */
@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @ViewInject(R.id.wv_web)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any use of mWebView, because the field stays null until then.
        x.view().inject(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Both overloads return true after loading the URL themselves, so links stay in this
        // WebView instead of leaving for an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                mWebView.loadUrl(s);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                mWebView.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }
        });
        String url = getIntent().getStringExtra("URL");
        // A missing URL extra leaves the WebView blank rather than loading a null address.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
