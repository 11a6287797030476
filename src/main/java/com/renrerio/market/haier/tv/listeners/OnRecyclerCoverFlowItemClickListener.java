/*
 * Listener interface for a click on the center item, passing its position.
 */
package com.renrerio.market.haier.tv.listeners;

public interface OnRecyclerCoverFlowItemClickListener {
    /**
     * 我们设计的Recycler在中间的VIew被点击了
     *
     * @param position 中间被点击的view的位置id
     */
    public void onRecyclerCoverFlowItemClick(int position);
}
