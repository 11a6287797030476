/*
 * Dialog button listener that only dismisses its dialog; the overlay permission prompt uses it as
 * the cancel button.
 */
package com.cydetec.common.vr.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
