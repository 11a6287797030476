/*
 * Loading dialog that can switch from a spinner to error text, with isErrorMode reporting whether
 * setError has run. The views are found in onCreate, so setError needs the dialog to have been
 * created, by showing it, first.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;

public class CommonLoadingDialog extends BaseDialog {
    private ProgressBar loadingPb;
    private TextView loadingTv;
    private boolean isErrorMode;

    public CommonLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_dialog);
        loadingPb = findViewById(R.id.pb_loading);
        loadingTv = findViewById(R.id.tv_loading);
        loadingTv.setVisibility(View.GONE);
        // Each creation starts in loading mode, with the spinner shown and the text hidden.
        setErrorMode(false);
    }

    public void setError(String errorText) {
        loadingPb.setVisibility(View.GONE);
        loadingTv.setVisibility(View.VISIBLE);
        loadingTv.setText(errorText);
        setErrorMode(true);
    }

    public boolean isErrorMode() {
        return isErrorMode;
    }

    private void setErrorMode(boolean errorMode) {
        this.isErrorMode = errorMode;
    }
}
