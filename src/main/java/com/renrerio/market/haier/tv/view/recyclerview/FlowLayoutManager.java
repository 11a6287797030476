/*
 * RecyclerView layout manager that places items left to right, wraps to a new row when the next
 * item would cross the right padding, and scrolls vertically. onLayoutChildren measures every item
 * once to store its rectangle in itemRects and to work out the total content height. fill then
 * attaches the items at their rectangles shifted up by verticalOffset. Scrolling changes the
 * offset and calls fill again. With isFullyLayout every item is attached whether visible or not,
 * and scrolling is turned off.
 */
package com.renrerio.market.haier.tv.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行；竖向滚动。
 * isFullyLayout 为 true 时一次摆放全部子项（放在可滚动的父容器里用）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean isFullyLayout;
    private final SparseArray<Rect> itemRects = new SparseArray<>();
    private int totalHeight;
    /**
     * Pixels scrolled from the top, kept between 0 and getVerticalRange.
     */
    private int verticalOffset;

    public FlowLayoutManager(Context context, boolean isFullyLayout) {
        this.isFullyLayout = isFullyLayout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView size itself from the laid-out children, for example when its height is
        // wrap_content inside a scrolling parent.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        itemRects.clear();
        if (getItemCount() == 0) {
            totalHeight = 0;
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // This pass only measures the item; the view goes back to the pool once its rectangle
            // is stored.
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = childWidth + lp.leftMargin + lp.rightMargin;
            int h = childHeight + lp.topMargin + lp.bottomMargin;
            // Wraps when the item would cross the right edge, unless the row is still empty, so an
            // item wider than the row sits alone on its row. Example: width 600, no padding, left
            // 450, w 200 gives 650 > 600, so the item moves to the next row.
            if (left + w > getPaddingLeft() + width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Rectangles are in content coordinates and include margins;
            // layoutDecoratedWithMargins removes the margins again when placing.
            itemRects.put(i, new Rect(left, top, left + w, top + h));
            left += w;
            lineHeight = Math.max(lineHeight, h);
            recycler.recycleView(child);
        }
        // Example: last row at top 200, lineHeight 50, bottom padding 10 gives 260.
        totalHeight = top + lineHeight + getPaddingBottom();
        // Clamped so a shorter content height after a data change does not leave the view scrolled
        // past the end.
        verticalOffset = Math.max(0, Math.min(verticalOffset, getVerticalRange()));
        fill(recycler);
    }

    private int getVerticalRange() {
        return Math.max(0, totalHeight - getHeight());
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRects.get(i);
            // Skips items lying wholly above or below the visible window once shifted by the
            // offset.
            if (!isFullyLayout && (rect.bottom - verticalOffset < 0 || rect.top - verticalOffset > getHeight())) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Measured again because the view handed out here needs a size before it can be laid
            // out.
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, rect.left, rect.top - verticalOffset, rect.right, rect.bottom - verticalOffset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return !isFullyLayout;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Travel is cut so the offset stays within 0 and the range; the value returned tells
        // RecyclerView how much was used.
        int travel = dy;
        if (verticalOffset + dy < 0) {
            travel = -verticalOffset;
        } else if (verticalOffset + dy > getVerticalRange()) {
            travel = getVerticalRange() - verticalOffset;
        }
        verticalOffset += travel;
        // Rebuilds the attached set for the new offset instead of shifting the existing views.
        fill(recycler);
        return travel;
    }
}
