/*
 * Builds a confirm dialog from a fixed layout with an optional title, an optional message and up
 * to two buttons. A DialogBuilder collects the texts, listeners and flags; create() inflates the
 * layout, hides each part that is unset or turned off, and wires button clicks through
 * PositiveClickListener and NegativeClickListener. Those call back into the builder's listeners
 * with the dialog. The back key goes to a separate cancel listener that create() copies onto the
 * dialog.
 */
package com.cydetec.common.vr.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calroto.vr.R;

public class ConfirmDialog extends Dialog {

  /**
   * Assigned in the builder's create(); may be null, in which case back press only runs the
   * default handling.
   */
  public OnClickListener cancelListener;

  public ConfirmDialog(Context context) {
    super(context);
  }

  @Override
  public void onBackPressed() {
    if (cancelListener != null) {
      cancelListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
    }
    super.onBackPressed();
  }

  public ConfirmDialog(Context context, int theme) {
    super(context, theme);
  }

  protected ConfirmDialog(Context context, boolean cancelable,
      OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public static class DialogBuilder {

    private String message;
    private String title;
    private String positiveButtonText;
    private String negativeButtonText;
    private View contentView;

    /**
     * Package-visible so the click listener classes can read them when a click happens, not when
     * create() runs.
     */
    OnClickListener positiveListener;
    OnClickListener negativeListener;
    private Context context;
    private boolean cancelable = true;
    private OnClickListener cancelListener;
    private boolean titleVisible = false;
    private boolean messageVisible = true;

    public DialogBuilder(Context context) {
      this.context = context;
    }

    public ConfirmDialog create() {
      LayoutInflater inflater = (LayoutInflater)
          context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final ConfirmDialog dialog = new ConfirmDialog(context, R.style.CLDialog);
      View layout = inflater.inflate(R.layout.cl_confirm_dialog, null);
      ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      dialog.addContentView(layout, param);
      // The title shows only after setTitleVisible(true); setting title text alone keeps it
      // hidden, and a null title gives an empty text view.
      if (titleVisible){
        layout.findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
      }else {
        layout.findViewById(R.id.dialog_title).setVisibility(View.GONE);
      }

      // A button with no text is hidden; with text but no listener it is shown, but no click
      // handler is attached here.
      if (positiveButtonText != null) {
        // set the confirm button
        ((TextView) layout.findViewById(R.id.btn_dialog_ok))
            .setText(positiveButtonText);
        if (positiveListener != null) {
          ((TextView) layout.findViewById(R.id.btn_dialog_ok))
              .setOnClickListener(new PositiveClickListener(this, dialog));
        }
      } else {
        layout.findViewById(R.id.btn_dialog_ok).setVisibility(View.GONE);
      }

      if (negativeButtonText != null) {
        // set the cancel button
        ((Button) layout.findViewById(R.id.btn_dialog_cancel)).setText(negativeButtonText);
        if (negativeListener != null) {
          ((Button) layout.findViewById(R.id.btn_dialog_cancel))
              .setOnClickListener(new NegativeClickListener(this, dialog));
        }
      } else {
        layout.findViewById(R.id.btn_dialog_cancel).setVisibility(View.GONE);
      }
      // set the content message

      if (message != null && messageVisible) {
        ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
        layout.findViewById(R.id.dialog_message).setVisibility(View.VISIBLE);
      } else {
        layout.findViewById(R.id.dialog_message).setVisibility(View.GONE);
      }
      // Copied once, so onBackPressed sees only the listener set before create().
      dialog.cancelListener = cancelListener;
      dialog.setContentView(layout);
      dialog.setCancelable(cancelable);
      return dialog;
    }

    /**
     * The boxed Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public DialogBuilder setMessageVisible(Boolean visible) {
      messageVisible = visible;
      return this;
    }

    public DialogBuilder setTitleVisible(Boolean visible) {
      titleVisible = visible;
      return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * Set the Dialog content view
     */
    public DialogBuilder setContentView(View v) {
      this.contentView = v;
      return this;
    }

    /**
     * Set the Dialog message from String
     */
    public DialogBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * Set the negative button resource and it's listener
     */
    public DialogBuilder setNegativeButton(int negativeButtonText,
        OnClickListener listener) {
      // getText returns a CharSequence, and the cast requires the resource to hold plain, unstyled
      // text.
      this.negativeButtonText = (String) context.getText(negativeButtonText);
      this.negativeListener = listener;
      return this;
    }

    /**
     * Set the positive button resource and it's listener
     */
    public DialogBuilder setPositiveButton(int positiveButtonText,
        OnClickListener listener) {
      // The same plain-text requirement as setNegativeButton applies to this resource.
      this.positiveButtonText = (String) context.getText(positiveButtonText);
      this.positiveListener = listener;
      return this;
    }

    public DialogBuilder setTitle(int title) {
      this.title = (String) this.context.getText(title);
      return this;
    }

    public DialogBuilder setCancelListener(OnClickListener listener) {
      this.cancelListener = listener;
      return this;
    }

    /**
     * String form of setPositiveButton; a null text makes create() hide the button.
     */
    public DialogBuilder setPositiveButton2(String positiveButtonText,
        OnClickListener listener) {
      this.positiveButtonText = positiveButtonText;
      this.positiveListener = listener;
      return this;
    }

    public DialogBuilder setMessage(int message) {
      this.message = (String) context.getText(message);
      return this;
    }

    /**
     * Set the Dialog title from String
     */
    public DialogBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Set the negative button text and it's listener
     */
    public DialogBuilder setNegativeButton2(
        String negativeButtonText, OnClickListener listener) {
      // A null text makes create() hide the cancel button.
      this.negativeButtonText = negativeButtonText;
      this.negativeListener = listener;
      return this;
    }

  }
}
