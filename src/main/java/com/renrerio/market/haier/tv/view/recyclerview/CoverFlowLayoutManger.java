/*
 * Horizontal LinearLayoutManager that scales each child by its distance from the view's centre and
 * reports which child is centred. After each layout and each horizontal scroll, transformChildren
 * sets the scale and, when greyItem is on, desaturates the child through a hardware layer.
 * dispatchSelected finds the child closest to the centre and notifies the listener only when that
 * position changes; it runs after layouts and when scrolling becomes idle. scrollToPosition stores
 * a pending position, and onLayoutCompleted later centres it on the next frame.
 */
package com.renrerio.market.haier.tv.view.recyclerview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊式横向布局：居中的一项原大，两侧的项按离中心的距离缩小（可置灰），
 * 停止滚动后回调居中项的位置
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    /**
     * Scale used at half the view width or more from the centre.
     */
    private static final float MIN_SCALE = 0.8f;

    private boolean greyItem = false;
    private OnSelected onSelected;
    /**
     * Position waiting to be centred once its view is attached; NO_POSITION when there is none.
     */
    private int pendingCenterPosition = RecyclerView.NO_POSITION;
    /**
     * Last reported centred position. It starts as NO_POSITION, so the first dispatch always
     * reports.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setGreyItem(boolean greyItem) {
        this.greyItem = greyItem;
    }

    public void setOnSelectedListener(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    public int getSelectedPos() {
        return selectedPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingCenterPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (pendingCenterPosition != RecyclerView.NO_POSITION) {
            View view = findViewByPosition(pendingCenterPosition);
            final int position = pendingCenterPosition;
            // If the view is not attached yet, or the width is 0, the position stays pending and
            // is tried again on a later layout; transforms and selection still run below.
            if (view != null && getWidth() > 0) {
                pendingCenterPosition = RecyclerView.NO_POSITION;
                // Left offset that centres the item. Example: width 1080 and item 600 give 240.
                final int offset = (getWidth() - getDecoratedMeasuredWidth(view)) / 2;
                // 布局过程中的 requestLayout 会被丢弃，放到下一帧再居中
                postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPositionWithOffset(position, offset);
                    }
                });
                // Transform and dispatch are skipped here. The posted scrollToPositionWithOffset
                // asks for a new layout, and that pass runs them with no position pending.
                return;
            }
        }
        transformChildren();
        dispatchSelected();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Transforms run after super has moved the children, so the scale uses the new positions.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The selection is reported only once scrolling stops, not on every scrolled frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSelected();
        }
    }

    /**
     * 离中心最近的子项
     */
    public View findCenterView() {
        int center = getWidth() / 2;
        View centerView = null;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Distance between the child's midpoint and the view centre. The strict less-than
            // keeps the earlier child on a tie.
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center);
            if (distance < min) {
                min = distance;
                centerView = child;
            }
        }
        return centerView;
    }

    private void dispatchSelected() {
        View centerView = findCenterView();
        if (centerView == null) {
            return;
        }
        int position = getPosition(centerView);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onSelected != null) {
                onSelected.onItemSelected(position);
            }
        }
    }

    private void transformChildren() {
        float center = getWidth() / 2f;
        // Width is 0 before the first measure; returning avoids dividing by zero below.
        if (center == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // 0 at the centre and 1 at half the width or further. Example: width 1080 gives center
            // 540; a child centred at 810 gets fraction 0.5 and scale 0.9.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / center);
            float scale = 1 - (1 - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (greyItem) {
                ColorMatrix matrix = new ColorMatrix();
                // Full colour at the centre, fading to grey at the fraction-1 distance.
                matrix.setSaturation(1 - fraction);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
    }

    /**
     * 居中项变化的回调
     */
    public interface OnSelected {
        void onItemSelected(int position);
    }
}
