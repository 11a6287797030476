/*
 * Forwards a click on the warn dialog's OK button to the builder's positiveListener. It passes the
 * created dialog and BUTTON_POSITIVE.
 */
package com.cydetec.common.vr.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener2 implements View.OnClickListener {

    final WarnDialog.WarnDialogBuilder builder;
    final ConfirmDialog dialog;

    PositiveClickListener2(WarnDialog.WarnDialogBuilder builder, ConfirmDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the builder at click time, and nothing here dismisses the
        // dialog.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
