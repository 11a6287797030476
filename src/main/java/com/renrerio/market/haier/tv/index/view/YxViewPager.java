/*
 * A ViewPager that, once put in TV mode, neither takes focus nor handles arrow keys. This leaves
 * D-pad focus search free to move between pages' contents and the tabs above.
 */
package com.renrerio.market.haier.tv.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 颐选分类页：在 tv 端由上方的 tab 切换页面，ViewPager 自身不取焦点，方向键留给焦点查找
 */
public class YxViewPager extends ViewPager {
    private boolean isTv;

    public YxViewPager(Context context) {
        super(context);
    }

    public YxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTv(boolean tv) {
        isTv = tv;
        // Focusability is the inverse of TV mode, so setTv(false) returns the pager to normal
        // focus handling.
        setFocusable(!tv);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // In TV mode this always reports the key as unhandled, so the key falls through to focus
        // search; otherwise ViewPager's own paging runs.
        return !isTv && super.executeKeyEvent(event);
    }
}
