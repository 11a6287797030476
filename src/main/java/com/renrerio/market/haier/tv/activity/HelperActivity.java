/*
 * Shows a fixed help page in a WebView with JavaScript enabled, zoom allowed without on-screen
 * controls, and the page scaled to fit the view width. Both URL override callbacks load the
 * requested address into the same WebView and return true, so links stay inside this activity.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;

import com.renrerio.market.haier.tv.R;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_helper)
public class HelperActivity extends BaseActivity {

    @ViewInject(R.id.wv_helper)
    private WebView mHelperWv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        mHelperWv.getSettings().setJavaScriptEnabled(true);
        mHelperWv.getSettings().setSupportZoom(true);
        mHelperWv.getSettings().setBuiltInZoomControls(false);
        mHelperWv.getSettings().setUseWideViewPort(true);
        mHelperWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mHelperWv.getSettings().setLoadWithOverviewMode(true);
        mHelperWv.getSettings().setDefaultTextEncodingName("UTF-8");
        // The string and request forms of shouldOverrideUrlLoading are both overridden, so
        // navigation stays in this view whichever callback the WebView calls.
        mHelperWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                mHelperWv.loadUrl(s);
                return true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                mHelperWv.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }
        });
        String url = "https://www.shop-helper.example/";
        mHelperWv.loadUrl(url);
    }
}
