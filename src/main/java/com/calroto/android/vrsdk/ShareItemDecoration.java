/*
 * Adds spacing to the share grid. Every cell gets the fixed top and bottom gap. Cells after the
 * first get a left gap and a right gap, except that the right gap is dropped at every (spanCount -
 * 1)-th position.
 */
package com.calroto.android.vrsdk;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ShareItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int spanCount;

    public ShareItemDecoration(Rect rect, int spanCount) {
        this.left = rect.left;
        this.right = rect.right;
        this.top = rect.top;
        this.bottom = rect.bottom;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Example with spanCount 5: positions 4 and 8 get no right gap, and position 0 gets no
        // left gap while its right offset is left as passed in.
        if (itemPosition == 0) {
            outRect.left = 0;
        } else {
            outRect.left = left;
            if (itemPosition % (spanCount - 1) == 0) {
                outRect.right = 0;
            } else {
                outRect.right = right;
            }
        }
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
