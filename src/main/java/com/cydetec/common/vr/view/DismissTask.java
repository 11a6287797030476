/*
 * Runs once on the dialog's Handler. It hides the message view, dismisses the dialog, then calls
 * the optional callback, so the callback sees an already dismissed dialog.
 */
package com.cydetec.common.vr.view;

import android.view.View;

class DismissTask implements Runnable {

    final DelayedTipDialog dialog;
    final DelayedTipDialog.DismissCallback callback;

    DismissTask(DelayedTipDialog dialog, DelayedTipDialog.DismissCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // messageView must already have been set by initViews.
        dialog.messageView.setVisibility(View.GONE);
        dialog.dismiss();
        if (callback != null) {
            callback.call();
        }
    }
}
