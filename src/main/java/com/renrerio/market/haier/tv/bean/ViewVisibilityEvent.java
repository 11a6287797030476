/*
 * Immutable carrier of one visibility value, fixed at construction and only readable afterwards.
 */
package com.renrerio.market.haier.tv.bean;

/**
 * 短视频列表“暂无数据”遮罩的显示状态（View.VISIBLE / View.GONE）
 */
public class ViewVisibilityEvent {
    private int visibility;

    public ViewVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }
}
