/*
 * Callback pair through which a dialog reports its confirm and cancel buttons, passing itself.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Dialog;

/**
 * 自定义弹窗按钮接口
 */
public interface OnDialogButtonClickListener {

    public void onDialogButtonClick(Dialog dialog);

    public void onCancelClick(Dialog dialog);
}
