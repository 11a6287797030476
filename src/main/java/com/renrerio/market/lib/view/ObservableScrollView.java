/*
 * ScrollView that forwards each scroll change to one optional listener after the base class has
 * handled it. The horizontal offsets are dropped because the listener takes only the new and old
 * top.
 */
package com.renrerio.market.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollChangedListener getOnScrollChangedListener() {
        return onScrollChangedListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's own scroll handling finishes before the listener reacts.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Setting the listener to null stops the callbacks. Scrolling from 0 to 120 calls
            // onScrollChanged(120, 0).
            onScrollChangedListener.onScrollChanged(t, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int t, int oldt);
    }
}
