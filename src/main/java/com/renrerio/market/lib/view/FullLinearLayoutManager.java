/*
 * Only passes its three constructor arguments to LinearLayoutManager; no measuring or layout
 * behavior is overridden.
 */
package com.renrerio.market.lib.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在 ScrollView 中时按全部子项测量高度的 LinearLayoutManager（RecyclerView 的自动测量即可做到）
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
