/*
 * RecyclerView set up with a CoverFlowLayoutManger and a LinearSnapHelper, so a fling settles with
 * the nearest item centred. The grey, listener and selection methods pass through to the stored
 * manager. If another layout manager is set later, these methods still act on the stored one.
 */
package com.renrerio.market.haier.tv.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊效果的列表（定制首页的套系卡片）：滑动停止时居中对齐
 */
public class RecyclerCoverFlow extends RecyclerView {

    private CoverFlowLayoutManger layoutManger;

    public RecyclerCoverFlow(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors go through here, so the manager exists before any of the forwarding
     * methods is called.
     */
    private void init(Context context) {
        layoutManger = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManger);
        // The snap settles in the idle scroll state, which is when the manager reports the centred
        // item.
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public CoverFlowLayoutManger getCoverFlowLayout() {
        return layoutManger;
    }

    /**
     * 两侧的项置灰
     */
    public void setGreyItem(boolean greyItem) {
        layoutManger.setGreyItem(greyItem);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected onSelected) {
        layoutManger.setOnSelectedListener(onSelected);
    }

    public int getSelectedPos() {
        return layoutManger.getSelectedPos();
    }
}
