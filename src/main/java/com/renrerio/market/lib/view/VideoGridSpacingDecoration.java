/*
 * Gives grid cells in a RecyclerView offsets so that every gap between columns and between rows is
 * spacing wide, while the outer left and right edges get none.
 */
package com.renrerio.market.lib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：列之间、行之间留 spacing，两侧不留
 */
public class VideoGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public VideoGridSpacingDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Column c gets c*spacing/spanCount on the left and spacing-(c+1)*spacing/spanCount on the
        // right, so every cell gives up the same width; with 3 columns and spacing 30, lefts are
        // 0,10,20 and rights 20,10,0, giving 30 between neighbours.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only positions past the first row get a top gap, so the first row sits flush.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
