/*
 * Dialog button listener that dismisses the dialog and then calls the wrapped listener, if there
 * is one, with BUTTON_POSITIVE.
 */
package com.cydetec.common.vr.bridge;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    final DialogInterface.OnClickListener listener;

    PositiveClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, so the dialog closes even when no listener was given.
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }

}
