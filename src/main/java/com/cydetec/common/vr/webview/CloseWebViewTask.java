/*
 * A Runnable that, when run, finishes the activity hosting the handler's fragment through
 * ActivityUtil.
 */
package com.cydetec.common.vr.webview;

import com.cydetec.common.vr.util.ActivityUtil;

/**
 * 页面要求关闭 WebView：结束页面
 */
class CloseWebViewTask implements Runnable {
    final NativeCommandHandler handler;

    CloseWebViewTask(NativeCommandHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ActivityUtil.finishActivity(handler.fragment.getActivity());
    }
}
