/*
 * Recycler view that adds nothing to the library base class beyond its three constructors and a
 * nested listener type for key events on items.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * tv 界面的 RecyclerView：即 lib 的 BaseRecyclerView（选中项、点击/选中回调），另有按键回调
 */
public class BaseRecyclerView extends com.renrerio.market.lib.view.BaseRecyclerView {

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Callback shape for a key event on one item. It receives the list, the item's view, its
     * position and the event, and answers with a boolean.
     */
    public interface OnItemKeyListener {
        boolean onItemKey(BaseRecyclerView parent, View view, int position, KeyEvent event);
    }
}
