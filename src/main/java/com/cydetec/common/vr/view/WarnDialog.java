/*
 * A dialog class plus a builder that inflates the cl_confirm_dialog_warn layout into a
 * ConfirmDialog with an optional title, an optional message and up to two buttons. The builder's
 * setters only store values, and create reads them all at once. Any button whose text was never
 * set is hidden. Button clicks go through PositiveClickListener2 and NegativeClickListener2, which
 * call the listeners stored in the builder. The dialog class itself adds a listener that fires on
 * the Back key.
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

public class WarnDialog extends Dialog {
    /**
     * Set directly by callers and may stay null, in which case Back only does the default
     * handling.
     */
    public DialogInterface.OnClickListener cancelListener;

    public WarnDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        if (cancelListener != null) {
            // Runs before super.onBackPressed, so it fires even when the dialog is not cancelable.
            // The which value is -1, the same number as DialogInterface.BUTTON_POSITIVE.
            cancelListener.onClick(this, -1);
        }
        super.onBackPressed();
    }

    public WarnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WarnDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class WarnDialogBuilder {
        private Context context;
        private DialogInterface.OnClickListener cancelListener;
        private String message;
        private String negativeButtonText;
        private String positiveButtonText;
        private View contentView;
        private String title;
        /**
         * Package-private so the two click listener classes can read them when a button is
         * pressed.
         */
        DialogInterface.OnClickListener negativeListener;
        DialogInterface.OnClickListener positiveListener;
        /**
         * Passed to setCancelable in create, so by default Back can cancel the dialog.
         */
        private boolean cancelable = true;

        /**
         * Both default to false, so the title and message stay hidden unless the matching setter
         * turns them on.
         */
        private boolean titleVisible = false;
        private boolean messageVisible = false;

        public WarnDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog from the builder's current state. Setters called
         * afterwards don't change an existing dialog, except that its buttons read the builder's
         * listener fields when clicked.
         */
        public ConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.CLDialog);
            View layout = inflater.inflate(R.layout.cl_confirm_dialog_warn, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Visibility depends only on titleVisible, so a title set without
            // setTitleVisible(true) is not shown.
            if (titleVisible) {
                layout.findViewById(R.id.warn_dialog_title).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.warn_dialog_title)).setText(this.title);
            } else {
                layout.findViewById(R.id.warn_dialog_title).setVisibility(View.GONE);
            }
            // A button with text but a null listener stays visible and gets no click listener
            // here.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.warn_btn_dialog_ok)).setText(positiveButtonText);
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.warn_btn_dialog_ok)).setOnClickListener(new PositiveClickListener2(this, dialog));
                }
            } else {
                layout.findViewById(R.id.warn_btn_dialog_ok).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.warn_btn_dialog_cancel)).setText(negativeButtonText);
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.warn_btn_dialog_cancel)).setOnClickListener(new NegativeClickListener2(this, dialog));
                }
            } else {
                layout.findViewById(R.id.warn_btn_dialog_cancel).setVisibility(View.GONE);
            }
            // Showing the message needs both a non-null text and messageVisible set to true.
            if (message != null && messageVisible) {
                ((TextView) layout.findViewById(R.id.warn_dialog_message)).setText(message);
                layout.findViewById(R.id.warn_dialog_message).setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(R.id.warn_dialog_message).setVisibility(View.GONE);
            }
            // Copied onto the dialog so its Back handling can call the listener.
            dialog.cancelListener = cancelListener;
            dialog.setContentView(layout);
            // Applied last, after the layout is in place.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * The Boolean is unboxed into the primitive flag.
         */
        public WarnDialogBuilder setMessageVisible(Boolean visible) {
            messageVisible = visible;
            return this;
        }

        public WarnDialogBuilder setTitleVisible(Boolean visible) {
            titleVisible = visible;
            return this;
        }
        public WarnDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WarnDialogBuilder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public WarnDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public WarnDialogBuilder setNegativeButton(int minByteLen,
                                                   DialogInterface.OnClickListener listener) {
            // Looks up the string resource minByteLen through Context.getText and casts the result
            // to String.
            this.negativeButtonText = ((String) context
                    .getText(minByteLen));
            this.negativeListener = listener;
            return this;
        }

        public WarnDialogBuilder setPositiveButton(int minByteLen,
                                                   DialogInterface.OnClickListener listener) {
            this.positiveButtonText = ((String) context
                    .getText(minByteLen));
            this.positiveListener = listener;
            return this;
        }

        public WarnDialogBuilder setTitle(int minByteLen) {
            this.title = ((String) context.getText(minByteLen));
            return this;
        }

        public WarnDialogBuilder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Uses the given string itself as the button text, with no resource lookup.
         */
        public WarnDialogBuilder setPositiveButton3(String resid,
                                                    DialogInterface.OnClickListener listener) {
            this.positiveButtonText = resid;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Resource form of setMessage; the message still needs setMessageVisible(true) to appear.
         */
        public WarnDialogBuilder setMessage(int minByteLen) {
            this.message = ((String) context.getText(minByteLen));
            return this;
        }

        public WarnDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Uses the given string itself as the button text, with no resource lookup.
         */
        public WarnDialogBuilder setNegativeButton3(String resid,
                                                    DialogInterface.OnClickListener listener) {
            this.negativeButtonText = resid;
            this.negativeListener = listener;
            return this;
        }
    }
}
