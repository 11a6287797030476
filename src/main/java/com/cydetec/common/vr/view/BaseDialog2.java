/*
 * Base for dialogs whose layout id comes from the subclass: onCreate inflates it at full width and
 * content height, makes the dialog non-cancelable, then calls initViews so the subclass can look
 * up its views; setPercent is left to subclasses for showing progress text.
 */
package com.cydetec.common.vr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialog2 extends Dialog {

  final Context mContext;

  public BaseDialog2(Context context, int theme) {
    super(context, theme);
    this.mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 绑定布局
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
        (Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(getLayoutResId(), null);
    setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // With both the back key and outside touches disabled, only code can dismiss the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    // Runs after setContentView, so findViewById in subclasses already sees the inflated views.
    initViews();
  }

  public abstract void setPercent(String percent);

  public abstract int getLayoutResId();

  protected abstract void initViews();
}
