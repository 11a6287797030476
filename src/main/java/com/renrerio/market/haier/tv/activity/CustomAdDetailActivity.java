/*
 * Shows an HTML fragment from the intent's CONTENT extra in a WebView, with JavaScript on, zoom
 * allowed without on-screen controls and file access off. The text is unescaped for four entities,
 * every img tag gets full width, and the result is loaded directly as page data.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.renrerio.market.haier.tv.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_custom_ad_detail)
public class CustomAdDetailActivity extends BaseActivity {

    @ViewInject(R.id.wv_custom_ad)
    private WebView mNewsWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mNewsWv.getSettings().setJavaScriptEnabled(true);
        mNewsWv.getSettings().setSupportZoom(true);
        mNewsWv.getSettings().setBuiltInZoomControls(false);
        mNewsWv.getSettings().setUseWideViewPort(true);
        mNewsWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mNewsWv.getSettings().setLoadWithOverviewMode(true);
        mNewsWv.getSettings().setDefaultTextEncodingName("UTF-8");
        mNewsWv.getSettings().setAllowFileAccess(false);
        String htmlCode = getIntent().getStringExtra("CONTENT");

        // Null or empty content leaves the page blank, after the settings have already been
        // applied.
        if (TextUtils.isEmpty(htmlCode)) {
            return;
        }

        // The patterns are regular expressions with no special characters, so they match
        // literally; for example, &lt;p&gt; becomes <p>.
        htmlCode = htmlCode.replaceAll("&amp;", "&");
        htmlCode = htmlCode.replaceAll("&quot;", "\"");
        htmlCode = htmlCode.replaceAll("&lt;", "<");
        htmlCode = htmlCode.replaceAll("&gt;", ">");

        // Both cases end as a lowercase tag, so <IMG src=a> becomes <img width="100%" src=a>.
        htmlCode = htmlCode.replaceAll("<img", "<img width=\"100%\"");
        htmlCode = htmlCode.replaceAll("<IMG", "<img width=\"100%\"");

        // With a null base URL, relative paths in the content have no page address to resolve
        // against.
        mNewsWv.loadDataWithBaseURL(null, htmlCode, "text/html;charset=UTF-8", "UTF-8", null);
    }
}
