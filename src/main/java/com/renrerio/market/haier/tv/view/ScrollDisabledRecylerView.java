/*
 * List that refuses touch for itself, so it moves only when code scrolls it.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动的列表：只跟随另一个列表滚动（scrollBy），点击条目照常
 */
public class ScrollDisabledRecylerView extends BaseRecyclerView {

    public ScrollDisabledRecylerView(Context context) {
        super(context);
    }

    public ScrollDisabledRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledRecylerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Because the list never intercepts, touches still reach the item views and item clicks keep
     * working.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    /**
     * Returning false refuses the gesture at ACTION_DOWN, so the rest of that gesture goes to the
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
