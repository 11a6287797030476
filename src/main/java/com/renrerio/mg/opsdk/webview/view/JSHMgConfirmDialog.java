/*
 * Builds a confirm dialog with a title, a message, two buttons, and custom button texts and
 * colors. Every constructor chains to the five-argument one, which calls super and stores the
 * message, texts and listener. The other constructors then overwrite the title, the colors or
 * singleBtn. Nothing is laid out until onCreate, which runs when the dialog is first created or
 * shown, so all fields must be set before then.
 */
package com.renrerio.mg.opsdk.webview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renrerio.mg.opsdk.R;
import com.renrerio.mg.opsdk.webview.utils.OnDialogButtonClickListener;

public class JSHMgConfirmDialog extends JSHMgBaseDialog {

    private String text;
    private String confirmBtnText;
    private String cancelBtnText;
    private String title = "提示";
    private OnDialogButtonClickListener onBtnClickListener;
    //默认取消按钮字体颜色/间隔
    private int cancelBtColor = Color.parseColor("#555555");
    //默认提交按钮字体颜色/间隔
    private int confirmBtColor = Color.parseColor("#EA3425");
    //是否只显示提交按钮
    private boolean singleBtn;

    /**
     * Cancel text is null here, so the cancel button later falls back to its default label.
     */
    public JSHMgConfirmDialog(Context context, String message, String confirmBtnText, OnDialogButtonClickListener onBtnClickListener) {
        this(context, message, confirmBtnText, null, onBtnClickListener);
    }

    /**
     * 重载方法
     *
     * @param singleBtn 是否只需要一个提交按钮
     */
    public JSHMgConfirmDialog(Context context, String message, String confirmBtnText, OnDialogButtonClickListener onBtnClickListener,
                              boolean singleBtn) {
        // singleBtn is set after chaining, and onCreate reads it to hide the cancel button and the
        // split line.
        this(context, message, confirmBtnText, null, onBtnClickListener);
        this.singleBtn = singleBtn;
    }

    /**
     * 重载方法
     *
     * @param cancelBtnText 取消内容
     * @param confirmBtnText 确认内容
     * @param confirmBtColor 确认内容文字颜色
     * @param title         标题
     * @param message       内容
     */
    public JSHMgConfirmDialog(Context context, String title, String message, String confirmBtnText,
                              String cancelBtnText, int confirmBtColor, OnDialogButtonClickListener onBtnClickListener) {
        // The given title replaces the default, while the cancel color keeps its default.
        this(context, message, confirmBtnText, cancelBtnText, onBtnClickListener);
        this.title = title;
        this.confirmBtColor = confirmBtColor;
    }

    /**
     * 重载方法
     *
     * @param cancelBtnText 取消内容
     * @param confirmBtnText 确认内容
     * @param confirmBtColor 确认内容文字颜色
     * @param message 内容
     *
     */
    public JSHMgConfirmDialog(Context context, String message, String confirmBtnText, String cancelBtnText,
                              int confirmBtColor, OnDialogButtonClickListener onBtnClickListener) {
        this(context, message, confirmBtnText, cancelBtnText, onBtnClickListener);
        this.confirmBtColor = confirmBtColor;
    }

    /**
     * 重载方法
     *
     * @param cancelBtnText 取消内容
     * @param confirmBtnText 确认内容
     * @param cancelBtColor 取消内容文字颜色
     * @param confirmBtColor 确认内容文字颜色
     */
    public JSHMgConfirmDialog(Context context, String message, String confirmBtnText, int cancelBtColor,
                              String cancelBtnText, int confirmBtColor, OnDialogButtonClickListener onBtnClickListener) {
        // Overloads are told apart by argument order. Here the cancel color int comes before
        // cancelBtnText, while the six-argument form takes a single int, the confirm color, after
        // cancelBtnText.
        this(context, message, confirmBtnText, cancelBtnText, onBtnClickListener);
        this.cancelBtColor = cancelBtColor;
        this.confirmBtColor = confirmBtColor;
    }



    /**
     * 重载方法
     */
    public JSHMgConfirmDialog(Context context, String message, String confirmBtnText,
                              String cancelBtnText, OnDialogButtonClickListener onBtnClickListener) {
        // Every other constructor ends up here, and any field they set after this call overrides
        // the defaults declared above.
        super(context);
        this.text = message;
        this.confirmBtnText = confirmBtnText;
        this.cancelBtnText = cancelBtnText;
        this.onBtnClickListener = onBtnClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_mg_confim_dialog);
        TextView tvMessage = findViewById(R.id.tv_confirm_message);
        TextView tvTitle = findViewById(R.id.tv_confirm_title);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setTextColor(confirmBtColor);
        cancel.setTextColor(cancelBtColor);
        tvMessage.setText(text);
        tvTitle.setText(title);
        // A null or empty cancelBtnText falls back to "取消"; confirm below falls back to "确定" in
        // the same way.
        if (!TextUtils.isEmpty(cancelBtnText)) {
            cancel.setText(cancelBtnText);
        } else {
            cancel.setText("取消");
        }
        if (onBtnClickListener != null) {
            // With a listener, onCancelClick runs before dismiss, so the dialog is still showing
            // while the callback runs.
            cancel.setOnClickListener(v -> {
                onBtnClickListener.onCancelClick(JSHMgConfirmDialog.this);
                dismiss();
            });
        } else {
            cancel.setOnClickListener(v -> dismiss());
        }
        if (!TextUtils.isEmpty(confirmBtnText)) {
            confirm.setText(confirmBtnText);
        } else {
            confirm.setText("确定");
        }
        // Confirm does not dismiss the dialog itself; the listener has to call dismiss, as the one
        // in JshH5WebView does. With no listener, tapping confirm does nothing.
        confirm.setOnClickListener(v -> {
            if (onBtnClickListener != null) {
                onBtnClickListener.onDialogButtonClick(this);
            }
        });
        View view = findViewById(R.id.v_btn_split);
        // Only the cancel button and the split view are hidden; the confirm button keeps its text
        // and color.
        if (singleBtn) {
            cancel.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

}
