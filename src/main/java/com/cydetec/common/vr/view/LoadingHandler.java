/*
 * Restarts the view's loading animation on each message. While the view's repeat flag is set, it
 * queues message 0 again, which makes a self-rescheduling loop.
 */
package com.cydetec.common.vr.view;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {

    final VrLoadingView loadingView;

    LoadingHandler(VrLoadingView view) {
        this.loadingView = view;
    }

    @Override
    public void handleMessage(Message message) {
        loadingView.loadingAnimation.stop();
        loadingView.loadingAnimation.start();
        if (loadingView.repeat) {
            // The next restart comes 3040 + 120 = 3160 ms later.
            loadingView.mHandler.sendEmptyMessageDelayed(0, 3040 + 120);
        }
    }
}
