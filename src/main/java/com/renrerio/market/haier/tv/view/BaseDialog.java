/*
 * Dialog base that applies a fixed dialog style, can replace the window background with a bitmap
 * or a drawable, and can be shown with its cancelable flag set in one call.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.renrerio.market.haier.tv.R;

/**
 * tv 弹窗基类：无标题、透明背景；可用界面截图（模糊）做背景
 */
public class BaseDialog extends Dialog {
    /**
     * Holds the last bitmap passed in, for subclasses; it is stored even when null.
     */
    protected Bitmap mBackground;

    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public void setBackGround(Bitmap background) {
        mBackground = background;
        if (background != null) {
            setBackGround(new BitmapDrawable(getContext().getResources(), background));
        }
    }

    /**
     * Does nothing for a null drawable or when there is no window, so the old background stays.
     */
    public void setBackGround(Drawable background) {
        if (background != null && getWindow() != null) {
            getWindow().setBackgroundDrawable(background);
        }
    }

    /**
     * Cancelable is set before show, so the flag already applies to the dialog being shown.
     */
    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }
}
