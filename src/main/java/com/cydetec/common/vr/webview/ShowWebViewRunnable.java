/*
 * Puts the fragment into its loading state; VrViewListener posts it when it cannot send the
 * load-start message through a listener.
 */
package com.cydetec.common.vr.webview;

class ShowWebViewRunnable implements Runnable {
    final VrViewListener viewListener;

    ShowWebViewRunnable(VrViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void run() {
        viewListener.fragment.setupLoadingState();
    }
}
