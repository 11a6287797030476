/*
 * Configures RecyclerViews for home-screen lists. It provides a grid with a chosen span count and
 * direction, a horizontal linear list and a vertical linear list. Each variant disables item
 * animations. The linear variants add a RecycleViewspaces decoration only when a spacing argument
 * is positive, so calling them twice on the same view stacks decorations.
 */
package com.renrerio.market.haier.tv.index.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.utils.RecycleViewspaces;

/**
 * 首页各列表的布局设置
 */
public class RecyclerViewHelper {

    /**
     * 网格列表
     *
     * @param spanCount  行（横向）或列（纵向）数
     * @param horizontal 是否横向滚动
     */
    public static void setGridRecyclerView(Context context, RecyclerView recyclerView, int spanCount, boolean horizontal) {
        // The last argument false keeps normal item order, so the first item is at the start edge.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        // A null animator turns off change and move animations when items update.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 横向列表的通用设置
     *
     * @param topBottom 条目上下间距
     * @param leftRight 条目左右间距
     */
    public static void setCommDefaultOpthions(Context context, RecyclerView recyclerView, int topBottom, int leftRight) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(null);
        // For example, topBottom 0 with leftRight 10 still adds the decoration, while 0 and 0 add
        // nothing.
        if (topBottom > 0 || leftRight > 0) {
            recyclerView.addItemDecoration(new RecycleViewspaces(2, topBottom, leftRight));
        }
    }

    /**
     * 横向列表
     */
    public static void setDefaultRecyclerView(Context context, RecyclerView recyclerView, int topBottom, int leftRight) {
        // Delegates with the same arguments, so it behaves exactly like setCommDefaultOpthions.
        setCommDefaultOpthions(context, recyclerView, topBottom, leftRight);
    }

    /**
     * 纵向列表
     *
     * @param topBottom 条目上下间距
     */
    public static void setDefaultRecyclerView2(Context context, RecyclerView recyclerView, int topBottom) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        // Only vertical spacing is passed in; the horizontal spacing is fixed at 0.
        if (topBottom > 0) {
            recyclerView.addItemDecoration(new RecycleViewspaces(1, topBottom, 0));
        }
    }
}
