/*
 * Answers the Pullable checks for a pull-to-refresh container from the scroll offset and the first
 * child's height alone.
 */
package com.renrerio.market.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.renrerio.market.lib.view.pulltorefresh.Pullable;

/**
 * 可下拉刷新、上拉加载的 ScrollView：在顶部时可下拉，滚动到底部时可上拉
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // Only an offset of exactly 0 counts as the top.
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        View child = getChildAt(0);
        // At the bottom once scrollY reaches the child height minus the view height: a 2000 px
        // child in an 800 px view allows pulling up from 1200. With no child, both directions
        // report true.
        return child == null || getScrollY() >= child.getHeight() - getMeasuredHeight();
    }
}
