/*
 * Passes the context and column count to GridLayoutManager unchanged and overrides nothing, so the
 * layout is the default vertical grid.
 */
package com.renrerio.market.lib.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在 ScrollView 中时按全部子项测量高度的 GridLayoutManager（RecyclerView 的自动测量即可做到）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
