/*
 * Shows either the service agreement or the privacy policy in an smtt WebView, chosen by the
 * extra_type extra. xUtils injection sets the layout and binds the title and WebView. Settings are
 * then applied, link clicks are kept inside the WebView, and the chosen page is loaded. Back walks
 * the web history before closing.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrerio.market.haier.tv.R;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：用户服务协议 / 隐私政策网页（extra_type: type_service_agreement / type_privacy_policy），授权前也可打开
 */
@ContentView(R.layout.activity_agreement_web)
public class AgreementWebActivity extends AppCompatActivity {
    /**
     * Callers put TYPE_SERVICE_AGREEMENT or TYPE_PRIVACY_POLICY under this key.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String TYPE_SERVICE_AGREEMENT = "type_service_agreement";
    public static final String TYPE_PRIVACY_POLICY = "type_privacy_policy";
    private static final String URL_SERVICE_AGREEMENT = "https://www.shop-helper.example/files/agreement/service-agreement.html";
    private static final String URL_PRIVACY_POLICY = "https://www.shop-helper.example/files/agreement/privacy-policy.html";

    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.wv_agreement)
    private WebView agreementWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view access: it applies the ContentView layout and fills titleTv and
        // agreementWv, which are null until then.
        x.view().inject(this);

        WebSettings settings = agreementWv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport with overview mode fits desktop-width pages to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        agreementWv.setWebViewClient(new WebViewClient() {
            // Both overloads load the URL here and return true, so links open in this WebView
            // under older and newer WebView APIs alike, rather than being handed off.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                webView.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        // Any other value, including a missing extra, falls back to the service agreement.
        if (TYPE_PRIVACY_POLICY.equals(getIntent().getStringExtra(EXTRA_TYPE))) {
            titleTv.setText("隐私政策");
            agreementWv.loadUrl(URL_PRIVACY_POLICY);
        } else {
            titleTv.setText("用户服务协议");
            agreementWv.loadUrl(URL_SERVICE_AGREEMENT);
        }
    }

    @Event(R.id.iv_back)
    private void backClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the WebView history first.
        if (agreementWv.canGoBack()) {
            agreementWv.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
