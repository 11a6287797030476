/*
 * MessageResultCallback posts this to the native container, and it puts the fragment into its
 * loading state on that view's thread.
 */
package com.cydetec.common.vr.webview;

class ShowWebViewAfterMessage implements Runnable {
    final MessageResultCallback callback;

    ShowWebViewAfterMessage(MessageResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.viewListener.fragment.setupLoadingState();
    }
}
