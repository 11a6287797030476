/*
 * Dialog base with no title bar and a transparent window background, so only a subclass's layout
 * shows; subclasses call super.onCreate before setContentView, because window features can't be
 * requested after content is set.
 */
package com.renrerio.mg.opsdk.webview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

/**
 * 弹窗基类：无标题、透明背景，内容由布局决定
 */
public class JSHMgBaseDialog extends Dialog {

    public JSHMgBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
