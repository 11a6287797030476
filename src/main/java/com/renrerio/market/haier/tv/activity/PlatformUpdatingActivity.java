/*
 * Opens a full-screen web page whose URL is built from the "updateData" extra, and ignores the
 * back button so the user stays on it. onCreate makes the status bar transparent, inflates the
 * layout and configures the SDK WebView with JavaScript, DOM storage and no caching. It then
 * routes every navigation back into the same view, and finally loads the page using the bean's end
 * date-time and app code.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.View;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PlatformUpdatingActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the status bar is already transparent when the layout
        // appears.
        StatusBar.newInstance(PlatformUpdatingActivity.this).transparentStatusBar(false);

        setContentView(R.layout.activity_platform_updating);

        webView = findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setAllowFileAccess(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Pages are always fetched fresh. The app cache path and its 8 MiB limit (8388608 bytes)
        // are set, but the app cache itself is disabled below.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(8388608L);
        final String APP_CACHE_DIRNAME = getApplicationContext().getCacheDir().getAbsolutePath();      //缓存地址
        webSetting.setAppCachePath(APP_CACHE_DIRNAME);
        webSetting.setAllowFileAccess(true);                //允许webview对文件的操作
        webSetting.setAppCacheEnabled(false);               //启用或禁用缓存
        webSetting.setTextZoom(100);                        //用来设置文本的缩放百分比，默认值为 100。
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);      //支持通过JS打开新窗口
        // 允许混合内容
        webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Every link is loaded in this same WebView; returning true tells the view the host has
        // handled it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // The request-based callback forwards to the string overload, so both paths behave
                // the same.
                return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                PlatformUpdatingActivity.this.webView.loadUrl(s);
                return true;
            }
        });

        // The "updateData" extra must be present, since its end date-time and app code form the
        // query.
        PlatformUpdatingBean bean = (PlatformUpdatingBean) getIntent().getSerializableExtra("updateData");
        webView.loadUrl("http://dev.updates.example/update?upt=" + bean.getEndDateTime() + "&code=" + bean.getAppCode());
    }

    /**
     * The empty body swallows back presses, so this screen cannot be left with back.
     */
    @Override
    public void onBackPressed() {

    }
}
