/*
 * Gives each item of a vertical RecyclerView fixed left and right insets, the top inset on the
 * first item, the gap space above every other item and the bottom inset under the last.
 */
package com.renrerio.market.haier.tv.topsell;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表的间距：列表左、上、右、下边距，条目之间相隔 space
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int space;

    public SpacesItemDecoration(int left, int top, int right, int bottom, int space) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = left;
        outRect.right = right;
        // E.g. three items with top 20, space 10, bottom 30: item 0 gets 20 above, items 1 and 2
        // get 10 above, and only item 2 gets 30 below.
        outRect.top = position == 0 ? top : space;
        outRect.bottom = position == count - 1 ? bottom : 0;
    }
}
