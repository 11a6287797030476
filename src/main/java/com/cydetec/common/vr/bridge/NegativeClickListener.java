/*
 * Dialog button listener that dismisses the dialog and then calls the wrapped listener.
 */
package com.cydetec.common.vr.bridge;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;

    NegativeClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (listener != null) {
            // Reports the fixed code 1 whatever value of which arrives, so the wrapped listener
            // can tell this button from the positive one.
            listener.onClick(dialog, 1);
        }
    }

}
