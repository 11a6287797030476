/*
 * LinearLayoutManager subclass that only passes orientation and the reverse flag to its parent and
 * adds no behaviour of its own.
 */
package com.renrerio.market.haier.tv.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 短视频播放列表的布局管理器：整页排列，一次滑动一条（配合 PagerSnapHelper）
 */
public class ScrollControlLinearLayoutManager extends LinearLayoutManager {

    public ScrollControlLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
