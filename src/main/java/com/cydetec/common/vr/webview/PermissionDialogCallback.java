/*
 * Sends the dialog's integer result as decimal text to the page function named funcName; for
 * example 1 becomes "1". If the fragment no longer has a vrView, the result is dropped.
 */
package com.cydetec.common.vr.webview;

import com.cydetec.common.vr.event.WebBridgeCallbacks;

/**
 * 权限说明弹窗的结果回给页面的 js 函数
 */
class PermissionDialogCallback implements WebBridgeCallbacks.IntCallback {
    final VrWebViewFragment fragment;
    final String funcName;

    PermissionDialogCallback(VrWebViewFragment fragment, String funcName) {
        this.fragment = fragment;
        this.funcName = funcName;
    }

    @Override
    public void onResult(int val) {
        if (fragment.vrView != null) {
            fragment.vrView.callJs(funcName, String.valueOf(val));
        }
    }
}
