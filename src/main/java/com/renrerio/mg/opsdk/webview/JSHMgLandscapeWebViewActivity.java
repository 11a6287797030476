/*
 * Loads the page the same way as its parent, but builds the controller with true, the
 * fixed-landscape flag, instead of false.
 */
package com.renrerio.mg.opsdk.webview;

import android.widget.FrameLayout;

import com.renrerio.mg.opsdk.R;
import com.renrerio.mg.opsdk.webview.view.JshH5WebView;

public class JSHMgLandscapeWebViewActivity extends JSHMgWebViewActivity {

    /**
     * 加载web
     */
    @Override
    protected void loadUrl() {
        // Runs from the task the parent posts in onResume, so both views already exist here.
        webViewController = new JSHMgWebViewController(this, (JshH5WebView) findViewById(R.id.webView),
                (FrameLayout) findViewById(R.id.fl_root), true);//固定横向
        String url = getIntent().getStringExtra("_url");
        webViewController.load(url);
    }

}
