/*
 * Builds a dialog from up to three stacked sections supplied by a subclass. The constructor asks
 * for the header, content and bottom views in that order and stacks the non-null ones vertically
 * under the MyDialog style. It sets the stack as the content view, then calls the three load hooks
 * in the same order. Every hook runs from inside the constructor, so a subclass's own field
 * initializers have not yet run when its hooks are called.
 */
package com.renrerio.market.haier.tv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renrerio.market.haier.tv.R;

/**
 * 功能：通用弹窗基类，由头部、内容、底部三部分组成（子类返回 null 表示没有该部分），创建时即生成视图
 */
public abstract class BaseCommonDialog extends Dialog {
    //上下文
    protected Context context;

    public BaseCommonDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The root is created in code, so each part is laid out by position only: header on top,
        // then content, then bottom.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addPart(root, initHeader());
        addPart(root, initContent());
        addPart(root, initBottom());
        setContentView(root);
        // The load hooks run only after setContentView, so they can fill views that are already
        // attached to the dialog.
        loadHeader();
        loadContent();
        loadBottom();
    }

    /**
     * A null part is skipped and leaves no gap; each part that is added spans the full width and
     * wraps its height.
     */
    private void addPart(LinearLayout root, View part) {
        if (part != null) {
            root.addView(part, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    protected abstract View initHeader();

    protected abstract View initContent();

    protected abstract View initBottom();

    protected abstract void loadHeader();

    protected abstract void loadContent();

    protected abstract void loadBottom();

    /**
     * 功能：是否可用返回键关闭
     */
    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * 功能：点击弹窗外是否关闭
     */
    public void setDialogCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
