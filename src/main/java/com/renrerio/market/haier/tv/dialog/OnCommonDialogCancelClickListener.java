package com.renrerio.market.haier.tv.dialog;

/**
 * 功能：弹窗取消按钮点击监听
 */

public interface OnCommonDialogCancelClickListener {
    /**
     * 功能：取消按钮点击监听
     * @param dialog 当前显示的弹窗
     */
    void onDialogCancelClick(BaseCommonDialog dialog);
}
