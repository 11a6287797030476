/*
 * Click listener that reloads the fragment's vrView each time the view it is set on is clicked.
 */
package com.cydetec.common.vr.webview;

import android.view.View;

/**
 * 点击后重新加载vrView
 */
class ReloadClickListener implements View.OnClickListener {

    final VrWebViewFragment fragment;

    ReloadClickListener(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //重新加载VR内容
        fragment.vrView.reload();
    }
}
