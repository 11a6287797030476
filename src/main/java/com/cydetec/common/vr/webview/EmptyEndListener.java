/*
 * Transition callback whose onEnd does nothing and which always reports the transition as not
 * skipped.
 */
package com.cydetec.common.vr.webview;

/**
 * 空的监听
 */

class EmptyEndListener implements VrWebViewFragment.TransitionCallback {
    final VrWebViewFragment fragment;

    EmptyEndListener(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd() {

    }

    @Override
    public boolean isTransitionSkipped() {
        return false;
    }
}
