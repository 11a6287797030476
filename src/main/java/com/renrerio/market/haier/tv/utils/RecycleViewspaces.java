/*
 * Sets item spacing in a RecyclerView in one of four modes chosen by type, using topbottom for
 * vertical gaps and leftright for horizontal gaps. It only sets offsets and draws nothing. Types 1
 * and 2 cast the layout manager to LinearLayoutManager and types 3 and 4 to GridLayoutManager, so
 * any other manager throws ClassCastException. Any other type value leaves every offset at zero.
 */
package com.renrerio.market.haier.tv.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewspaces extends RecyclerView.ItemDecoration {
    int type;
    int topbottom;
    int leftright;

    public RecycleViewspaces(int type, int topbottom, int leftright) {
        this.type = type;
        this.topbottom = topbottom;
        this.leftright = leftright;
    }

    /**
     * Calls only the base method, so no extra drawing is done.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base implementation sets every side to zero, so each case sets only the sides it
        // needs.
        super.getItemOffsets(outRect, view, parent, state);
        switch (type) {
            case 1: {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                //设置内边距
                if (position == (mLayoutManager.getItemCount() - 1)) {
                    outRect.bottom = topbottom;
                }
                outRect.top = topbottom;
                outRect.left = leftright;
                outRect.right = leftright;
                break;
            }
            case 2: {
                LinearLayoutManager hMLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view);
                //设置内边距
                if (position == (hMLayoutManager.getItemCount() - 1)) {//判断是否在最后位置
                    // Every item gets left, top and bottom offsets, and only the last item also
                    // gets a right one, so items are spaced leftright apart with an equal margin
                    // after the last.
                    outRect.right = leftright;
                }
                outRect.top = topbottom;
                outRect.left = leftright;
                outRect.bottom = topbottom;
                break;
            }
            case 3: {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                //获取view的layoutParams参数
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);
                int spanCount = gridLayoutManager.getSpanCount();

                // Assumes each item fills one span: with spanCount 3, positions 2, 5 and 8 are in
                // the last column and get no right offset. Every item gets a bottom offset.
                if (position % spanCount == spanCount - 1){

                } else {
                    outRect.right = leftright;
                }
                outRect.bottom = topbottom;
                break;
            }
            case 4: {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                //获取view的layoutParams参数
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int position = parent.getChildAdapterPosition(view);
                int spanCount = gridLayoutManager.getSpanCount();
                GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount);
                // Only items in span group 0 get a left offset; every item gets a right offset.
                if (0 == spanGroupIndex) {
                    outRect.left = leftright;
                }

                outRect.right = leftright;
                //判断是否独占一行，如果独占一行上下间距为0
                if (layoutParams.getSpanSize() == spanCount) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    if (layoutParams.getSpanIndex() == 0) {
                        outRect.top = 0;
                    } else {
                        outRect.top = topbottom;
                    }
                    //设置内容底部间距
                    outRect.bottom = 0;
                }
                break;
            }
        }
    }
}
