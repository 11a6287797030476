/*
 * Variant of the landscape web activity whose chrome client returns the screen to portrait when
 * full-screen media closes, after the base client forced landscape on opening it.
 */
package com.renrerio.market.haier.web;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * WEBVIEW豎屏可切換橫屏
 */
public class CommonPortraitLandscapeWebViewActivity extends CommonLandscapeWebViewActivity {
    public static final int CALL_PHONE = 9996;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the chrome client set by the base onCreate, so this call must come after
        // super.onCreate.
        webView.setWebChromeClient(new PortraitWebChromeClient());

    }


    public class PortraitWebChromeClient extends CommonWebChromeClient {
        @Override
        public void onHideCustomView() {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }
}
