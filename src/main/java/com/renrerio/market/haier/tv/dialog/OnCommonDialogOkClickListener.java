package com.renrerio.market.haier.tv.dialog;

/**
 * 功能：弹窗确定按钮点击监听
 */

public interface OnCommonDialogOkClickListener {
    /**
     * 功能：确定按钮点击监听
     *
     * @param dialog 当前显示的弹窗
     */
    void onDialogOkClick(BaseCommonDialog dialog);
}
