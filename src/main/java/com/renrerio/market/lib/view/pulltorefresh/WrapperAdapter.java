/*
 * Lets an adapter that wraps another one hand back the inner adapter.
 */
package com.renrerio.market.lib.view.pulltorefresh;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 适配器包装类接口
 */
public interface WrapperAdapter
{
    RecyclerView.Adapter getWrappedAdapter();
}
