/*
 * Lays out every adapter item in one horizontal row, alternating between two widths derived from
 * the window width. layoutChild runs over all positions, not only the visible ones, and adds and
 * measures each child. It stores that child's frame in allItemRects under its position and sets
 * its entry in itemStates to false. totalWidth is the running x offset, so each frame starts where
 * the previous one ended. allItemRects, itemStates, totalWidth, totalHeight and context come from
 * BaseLayoutManager.
 */
package com.renrerio.market.haier.tv.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.utils.ScreenUtils;

public class MatchRecyclerLayoutManager extends BaseLayoutManager {
    public MatchRecyclerLayoutManager(Context context) {
        super(context);
    }

    public MatchRecyclerLayoutManager(Context context, int itemWidth) {
        super(context, itemWidth);
    }

    @Override
    public void layoutChild(RecyclerView.Recycler mRecyclerHest, RecyclerView.State mStateHest) {
        for (int i = 0; i<getItemCount(); i++) {
            View childView = mRecyclerHest.getViewForPosition(i);
            addView(childView);

            // Even positions are wider. The division is integer division done before the 1.2
            // multiply: a window 1000 wide gives 333, then 399.6, which truncates to 399, while
            // odd items get 333.
            if (i%2 ==0) {
                measureChildWithMargins(childView, (int) (ScreenUtils.getWindowWidth(context) / 3 * 1.2), 0);
            } else {
                measureChildWithMargins(childView, ScreenUtils.getWindowWidth(context) / 3, 0);
            }

            //子项item 的四条边框
            Rect rect = new Rect();
            calculateItemDecorationsForChild(childView, rect);

            int childWidth = getDecoratedMeasuredWidth(childView);

            int childHeight = getDecoratedMeasuredHeight(childView);

            // An existing Rect for this position is reused, and a new one is made only the first
            // time.
            Rect allRect = allItemRects.get(i);
            if (allRect == null) {
                allRect = new Rect();
            }

            // Frame width repeats the same alternation rather than using childWidth, so
            // decorations do not widen the slot. Top is always 0 and height is the decorated
            // measured height plus totalHeight.
            if (i%2 ==0) {
                allRect.set(totalWidth,
                        0,
                        totalWidth + (int) (ScreenUtils.getWindowWidth(context) / 3 * 1.2),
                        totalHeight + childHeight
                );
            } else {
                allRect.set(totalWidth,
                        0,
                        totalWidth + ScreenUtils.getWindowWidth(context) / 3,
                        totalHeight + childHeight
                );
            }

            //总的宽度
            totalWidth += allRect.width();

            allItemRects.put(i, allRect);
            // Every laid-out position starts in the false state.
            itemStates.put(i, false);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children without their own params wrap their content in both directions.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
