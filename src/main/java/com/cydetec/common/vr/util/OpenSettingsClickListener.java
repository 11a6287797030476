/*
 * Positive button of the overlay permission prompt: it dismisses the dialog first, then opens the
 * system overlay settings for the activity captured at construction.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.content.DialogInterface;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener{
    final Activity activity;

    OpenSettingsClickListener(Activity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OverlayPermissionUtil.openOverlaySettings(activity);
    }
}
