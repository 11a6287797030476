/*
 * Forwards a click on the cancel button to the builder's negativeListener with the dialog and
 * BUTTON_NEGATIVE, reading the listener when the click happens.
 */
package com.cydetec.common.vr.view;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

  final ConfirmDialog.DialogBuilder builder;
  final ConfirmDialog dialog;

  NegativeClickListener(ConfirmDialog.DialogBuilder builder, ConfirmDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
