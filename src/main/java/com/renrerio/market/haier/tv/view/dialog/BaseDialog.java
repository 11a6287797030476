/*
 * Base for dialogs whose content view is built by a subclass in initView. onCreate removes the
 * title bar and installs that view, so initView runs when the dialog is first created, using the
 * context stored at construction. setSize resizes the window, and unClickDissmiss stops touches
 * outside the dialog from closing it.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrerio.market.haier.tv.R;

/**
 * 定制模块弹窗基类：子类在 initView 中创建内容布局
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(@NonNull Context context) {
        // Falls back to the app's MyDialog theme when no theme is given.
        this(context, R.style.MyDialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public abstract View initView(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the window refuses feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initView(context));
    }

    /**
     * 点击弹窗外部不关闭
     */
    public void unClickDissmiss() {
        setCanceledOnTouchOutside(false);
    }

    public void setSize(int width, int height) {
        getWindow().setLayout(width, height);
    }
}
