/*
 * Shows the web page in a dialog layout. The "_isAllowClose" extra, which is true when absent,
 * decides whether the close button is visible and whether Back is honoured.
 */
package com.renrerio.mg.opsdk.webview;

import android.os.Bundle;
import android.view.View;

import com.renrerio.mg.opsdk.R;

/**
 * @description 弹窗样式的网页窗口。
 */
public class JSHMgDialogWebViewActivity extends JSHMgWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_dialog_portal_main_cancel).setOnClickListener(view -> finish());
        boolean isAllowClose = getIntent().getBooleanExtra("_isAllowClose", true);
        findViewById(R.id.iv_dialog_portal_main_cancel).setVisibility(isAllowClose ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // When closing is not allowed, Back is swallowed; otherwise the parent hands it to the
        // controller.
        boolean isAllowClose = getIntent().getBooleanExtra("_isAllowClose", true);
        if (isAllowClose) {
            super.onBackPressed();
        }
    }

}
