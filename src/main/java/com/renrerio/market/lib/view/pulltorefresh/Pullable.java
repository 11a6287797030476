package com.renrerio.market.lib.view.pulltorefresh;

/**
 * 可拖动的控件接口类
 */
public interface Pullable
{
    /**
     * 能否向下拉动
     */
    boolean canPullDown();

    /**
     * 能否向上拉动
     */
    boolean canPullUp();
}
