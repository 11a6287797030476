/*
 * Base for horizontally scrolling RecyclerView layout managers. Each layout pass scraps the
 * attached views and zeroes the totals, then lets the subclass add and measure children, store
 * each position's rectangle in allItemRects and set totalWidth. It then clamps horizontalOffset
 * and places every attached child at its rectangle shifted left by that offset. Scrolling is
 * clamped to the range from zero to the content width minus the visible width, and only shifts the
 * attached children; no views are added or recycled while scrolling.
 */
package com.renrerio.market.haier.tv.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滚动的自定义布局基类：子类在 layoutChild 中添加并测量所有子项，
 * 把每项的位置记入 allItemRects、总宽高记入 totalWidth / totalHeight，基类按滚动偏移摆放
 */
public abstract class BaseLayoutManager extends RecyclerView.LayoutManager {

    protected Context context;
    protected int itemWidth;
    /**
     * layoutChild must set this; left at zero, the scroll range is zero.
     */
    protected int totalWidth;
    protected int totalHeight;
    protected int horizontalOffset;
    protected SparseArray<Rect> allItemRects = new SparseArray<>();
    /**
     * Marks the positions placed by onLayoutChildren; nothing shown here reads it.
     */
    protected SparseBooleanArray itemStates = new SparseBooleanArray();

    public BaseLayoutManager(Context context) {
        this.context = context;
    }

    public BaseLayoutManager(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public abstract void layoutChild(RecyclerView.Recycler recycler, RecyclerView.State state);

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        totalWidth = 0;
        totalHeight = 0;
        layoutChild(recycler, state);
        // Clamped so that a smaller data set or a wider view does not leave the offset past the
        // new end.
        horizontalOffset = Math.max(0, Math.min(horizontalOffset, getHorizontalSpace()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = allItemRects.get(getPosition(child));
            if (rect != null) {
                layoutDecoratedWithMargins(child, rect.left - horizontalOffset, rect.top, rect.right - horizontalOffset, rect.bottom);
                itemStates.put(getPosition(child), true);
            }
        }
    }

    private int getHorizontalSpace() {
        // Example: totalWidth 1500, width 1000, no padding gives a maximum offset of 500; content
        // narrower than the view gives 0.
        return Math.max(0, totalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = dx;
        // Travel is cut at either end. Example: offset 480, range 500, dx 50 gives travel 20. The
        // returned value tells RecyclerView how much of dx was used, so a smaller value marks an
        // edge.
        if (horizontalOffset + dx < 0) {
            travel = -horizontalOffset;
        } else if (horizontalOffset + dx > getHorizontalSpace()) {
            travel = getHorizontalSpace() - horizontalOffset;
        }
        horizontalOffset += travel;
        offsetChildrenHorizontal(-travel);
        return travel;
    }
}
