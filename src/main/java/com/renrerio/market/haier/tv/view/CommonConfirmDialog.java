/*
 * Two-button confirm dialog with a message. Button texts fall back to "取消" and "确定" when they are
 * empty or null. Cancel with no listener just dismisses. With a listener, cancel and confirm only
 * call it, so the listener must close the dialog. singleBtn hides cancel and its divider, leaving
 * only confirm.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;

public class CommonConfirmDialog extends BaseDialog {
    private String text;
    private String cancelBtnText;
    private OnDialogButtonClickListener onCancelBtnClickListener;
    private String confirmBtnText;
    private OnDialogButtonClickListener onConfirmBtnClickListener;
    private boolean singleBtn;

    public CommonConfirmDialog(Context context, String text, String confirmBtnText, OnDialogButtonClickListener onConfirmBtnClickListener){
        // No cancel text or listener, so cancel shows "取消" and just dismisses.
        this(context, text, null, null, confirmBtnText, onConfirmBtnClickListener);
    }

    public CommonConfirmDialog(Context context, String text, String confirmBtnText, OnDialogButtonClickListener onConfirmBtnClickListener,boolean singleBtn){
        this(context, text, null, null, confirmBtnText, onConfirmBtnClickListener);
        // Set after delegation and read in onCreate, so it counts only if set before the dialog is
        // first shown.
        this.singleBtn = singleBtn;
    }

    public CommonConfirmDialog(Context context, String text, String cancelBtnText, OnDialogButtonClickListener onCancelBtnClickListener, String confirmBtnText, OnDialogButtonClickListener onConfirmBtnClickListener) {
        super(context);
        this.text = text;
        this.cancelBtnText = cancelBtnText;
        this.onCancelBtnClickListener = onCancelBtnClickListener;
        this.confirmBtnText = confirmBtnText;
        this.onConfirmBtnClickListener = onConfirmBtnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_confim_dialog);
        TextView messageTv = findViewById(R.id.tv_confirm_message);
        TextView cancelTv = findViewById(R.id.tv_cancel);
        TextView confirmTv = findViewById(R.id.tv_confirm);
        messageTv.setText(text);
        if(!TextUtils.isEmpty(cancelBtnText)) {
            cancelTv.setText(cancelBtnText);
        } else {
            cancelTv.setText("取消");
        }
        if(onCancelBtnClickListener != null) {
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel does not dismiss by itself here; the listener decides.
                    onCancelBtnClickListener.onDialogButtonClick(CommonConfirmDialog.this);
                }
            });
        } else {
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if(!TextUtils.isEmpty(confirmBtnText)) {
            confirmTv.setText(confirmBtnText);
        } else {
            confirmTv.setText("确定");
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never dismisses by itself, so the dialog stays open unless the listener
                // closes it.
                onConfirmBtnClickListener.onDialogButtonClick(CommonConfirmDialog.this);
            }
        });
        View vw = findViewById(R.id.v_btn_split);
        // The divider is hidden with cancel, so no stray line is left next to the single button.
        if (singleBtn) {
            cancelTv.setVisibility(View.GONE);
            vw.setVisibility(View.GONE);
        }
    }
}
