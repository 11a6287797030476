/*
 * Answers the transformed load-start message by posting ShowWebViewAfterMessage to the fragment's
 * native container, so the loading state is set up on that view's thread; the Message contents are
 * not read.
 */
package com.cydetec.common.vr.webview;

import android.os.Message;

import com.cydetec.common.vr.bridge.MessageHandler;

class MessageResultCallback implements MessageHandler.MessageCallback {
    final VrViewListener viewListener;

    MessageResultCallback(VrViewListener viewListener) {
        this.viewListener = viewListener;
    }

    @Override
    public void onMessage(Message msg) {
        viewListener.fragment.nativeContainer.post(new ShowWebViewAfterMessage(this));
    }
}
