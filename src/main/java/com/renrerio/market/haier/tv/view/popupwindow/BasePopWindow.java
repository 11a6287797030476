/*
 * Base for popup windows that sets shared defaults in its constructor and offers three ways to
 * place the popup against an anchor view. Each placement is posted to the anchor, so it runs after
 * the anchor has been measured.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.ScreenUtils;

public abstract class BasePopWindow extends PopupWindow {

    public Context mContext;
    LayoutInflater inflater;

    abstract public View initView(Context context);

    public BasePopWindow(Context context) {
        super(context);
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        // Semi-transparent black backdrop; subclasses may replace it.
        setBackgroundDrawable(new ColorDrawable(0xaa000000));
        setOutsideTouchable(false);
        // With clipping off the popup may be placed partly outside the screen, which matters when
        // the offsets below push it past an edge.
        setClippingEnabled(false);
    }

    public void showAsLeftTop(final View v) {
        v.post(new Runnable() {
            @Override
            public void run() {
                int h = v.getMeasuredHeight();
                // showAsDropDown starts at the anchor's bottom-left; raising it by the anchor
                // height plus dp_6 puts the popup's top dp_6 above the anchor's top, shifted dp_11
                // to the left.
                showAsDropDown(v, -v.getResources().getDimensionPixelOffset(R.dimen.dp_11),
                        -(h + v.getResources().getDimensionPixelOffset(R.dimen.dp_6)));
            }
        });
    }

    public void showAsLeftTopNoPadding(final View v) {
        v.post(new Runnable() {
            @Override
            public void run() {
                int h = v.getMeasuredHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int height = getHeight();
                    // A full-height popup is trimmed to the space below the anchor, e.g. window
                    // 1080 px, anchor top 200 px, anchor height 80 px gives 800 px; update then
                    // applies the new height.
                    if (height == ViewGroup.LayoutParams.MATCH_PARENT || ScreenUtils.getWindowHeight(mContext) <= height) {
                        setHeight(ScreenUtils.getWindowHeight(mContext) - location[1]-v.getHeight());
                    }
                    // Gravity 0 with the anchor's screen coordinates puts the popup's top-left on
                    // the anchor's top-left, covering it.
                    showAtLocation(v, 0, location[0], location[1]);
                    update();
                } else {
                    // Older platforms drop down below the anchor, moved down by one more anchor
                    // height.
                    showAsDropDown(v, 0, h);
                    update();
                }
            }
        });
    }

    public void showAsRightTop(final View v) {
        v.post(new Runnable() {
            @Override
            public void run() {
                int h = v.getMeasuredHeight();
                // Gravity.RIGHT lines the popup up with the anchor's right edge, moved dp_11
                // right, with the same upward lift as showAsLeftTop.
                showAsDropDown(v, v.getResources().getDimensionPixelOffset(R.dimen.dp_11),
                        -(h + v.getResources().getDimensionPixelOffset(R.dimen.dp_6)), Gravity.RIGHT);
            }
        });
    }
}
