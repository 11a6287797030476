/*
 * Delete confirmation dialog: the confirm button calls the supplied callback, and the cancel
 * button dismisses the dialog.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renrerio.market.haier.tv.R;

/**
 * 删除确认弹窗：确定时回调 DialogSure，取消时关闭
 */
public class DeleteAffDialog extends BaseDialog {

    /**
     * This is called without a null check, so it must be non-null.
     */
    private final DialogSure dialogSure;

    public DeleteAffDialog(Context context, DialogSure dialogSure) {
        super(context);
        this.dialogSure = dialogSure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_aff);
        // Confirm only calls back and leaves the dialog open; closing it is up to the callback's
        // owner.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSure.callBackSure();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface DialogSure {
        void callBackSure();
    }
}
