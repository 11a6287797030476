/*
 * Two-button confirmation dialog. The message and listener given to the constructor are applied in
 * onCreate, and each button reports to the listener, when there is one, before dismissing.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;

public class ConfirmDialog extends BaseDialog {
    private String text;
    private OnConfirmListener onConfirmListener;
    private TextView confirmTextTv;

    /**
     * Both arguments are only stored here, because the views don't exist until onCreate. A null
     * listener is allowed; both buttons then just dismiss.
     */
    public ConfirmDialog(Context context, String text, OnConfirmListener onConfirmListener) {
        super(context);
        this.text = text;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confim_dialog);
        confirmTextTv = findViewById(R.id.tv_confirm_text);
        confirmTextTv.setText(text);
        Button confirmBtn = findViewById(R.id.btn_confirm);
        Button cancelBtn = findViewById(R.id.btn_cancel);
        // Both buttons follow the same order, notify first and then dismiss, so the listener runs
        // while the dialog is still showing.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onCancel();
                }
                dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * One of these methods is called per button click. Closing the dialog by back or by an outside
     * touch calls neither.
     */
    public interface OnConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
