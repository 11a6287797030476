/*
 * A loading dialog built through its Builder. create copies the message and the show flag into a
 * new dialog and applies the cancel settings at once. onCreate, which runs when the dialog is
 * first shown, inflates the layout and applies the message. The Builder defaults show the message
 * and allow cancelling both by back press and by touching outside.
 */
package com.renrerio.mg.opsdk.webview.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrerio.mg.opsdk.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends JSHMgBaseDialog {

    private String message;
    private boolean showMessage;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_mg_loading_dialog);
        TextView tvMessage = findViewById(R.id.tv_loading_message);
        // A message that was never set is null and shows as empty text; when showMessage is false
        // the view is gone anyway.
        tvMessage.setText(message);
        tvMessage.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private Context context;
        private String message;
        private boolean showMessage = true;
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.message = message;
            dialog.showMessage = showMessage;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
