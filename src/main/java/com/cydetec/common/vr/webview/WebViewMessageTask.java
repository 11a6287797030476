/*
 * When run, loads the given script text into the fragment's vrView. It does nothing if the view is
 * gone or the content is null.
 */
package com.cydetec.common.vr.webview;

/**
 * 主进程回传的 js（javascript:...）在页面中执行
 */
class WebViewMessageTask implements Runnable {
    final VrWebViewFragment fragment;
    final String content;

    WebViewMessageTask(VrWebViewFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void run() {
        if (fragment.vrView != null && content != null) {
            fragment.vrView.load(content);
        }
    }
}
