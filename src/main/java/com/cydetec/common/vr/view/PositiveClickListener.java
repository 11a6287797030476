/*
 * Forwards a click on the confirm button to the builder's positiveListener with the dialog and
 * BUTTON_POSITIVE, reading the listener when the click happens.
 */
package com.cydetec.common.vr.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

  final ConfirmDialog.DialogBuilder builder;
  final ConfirmDialog dialog;

  PositiveClickListener(ConfirmDialog.DialogBuilder builder, ConfirmDialog dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
