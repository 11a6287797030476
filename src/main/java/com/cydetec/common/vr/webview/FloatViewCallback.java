/*
 * Reacts to floating-window events for a VrWebViewFragment. On expand it hands the url to the
 * FloatViewManager singleton, switches vrView to small mode, finishes the host activity without
 * animation and checks the float service. On dismiss it checks the service and attaches vrView at
 * index 0.
 */
package com.cydetec.common.vr.webview;

import com.cydetec.common.vr.floatview.FloatViewManager;
import com.cydetec.common.vr.util.ActivityUtil;

/**
 * 悬浮窗回调类
 */
class FloatViewCallback implements FloatViewManager.FloatViewListener {

    final VrWebViewFragment fragment;
    final String url;

    FloatViewCallback(VrWebViewFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onExpand() {
        // With no context the fragment is not attached, so the getActivity calls below are
        // skipped.
        if (fragment.getContext() == null) {
            return;
        }

        FloatViewManager.getInstance().setUrl(url);
        //设置悬浮窗在小屏的模式
        fragment.vrView.setInSmallMode(true);
        //清除activity
        ActivityUtil.finishActivity(fragment.getActivity());
        // Passing zero for both animations makes the activity close with no exit transition.
        fragment.getActivity().overridePendingTransition(0, 0);
        FloatViewManager.getInstance().checkFloatService();
    }

    @Override
    public void onDismiss() {
        FloatViewManager.getInstance().checkFloatService();
        FloatViewManager.getInstance().attachView(0, fragment.vrView);

    }
}
