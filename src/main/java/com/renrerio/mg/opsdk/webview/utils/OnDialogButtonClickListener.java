/*
 * Two dialog button callbacks, each handed the Dialog that was clicked.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.app.Dialog;

/**
 * 自定义弹窗按钮接口
 */
public interface OnDialogButtonClickListener {

    void onDialogButtonClick(Dialog dialog);

    void onCancelClick(Dialog dialog);
}
