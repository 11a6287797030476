/*
 * FlowLayout whose children are tag views made by a TagAdapter, each wired to a click handler that
 * toggles selection and then calls the click listener. Selected positions are kept in an ordered
 * set that is not cleared when the adapter rebuilds, so after a data change the same indexes stay
 * selected. Each toggle updates every child's selected state and hands the select listener a copy
 * of the set.
 */
package com.renrerio.market.haier.tv.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 标签流式布局：标签由 TagAdapter 生成，可点击；设了最多可选数时点击即选中/取消
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    /**
     * 0 turns selection off. 1 is single choice, where a new tap replaces the old one. Larger
     * values cap the set size, and negative values allow any number.
     */
    private int maxSelectCount;
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    private void select(int position) {
        // Tapping a selected tag unselects it, whatever the limit.
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            if (maxSelectCount == 1) {
                selectedPositions.clear();
            } else if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
                // At the cap, a new selection is ignored: the set and child states stay unchanged
                // and the listener is not called.
                return;
            }
            selectedPositions.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The child index matches the adapter position, because changeAdapter adds the
            // children in position order.
            getChildAt(i).setSelected(selectedPositions.contains(i));
        }
        if (onSelectListener != null) {
            // A copy is passed, so the listener cannot change the internal set.
            onSelectListener.onSelected(new LinkedHashSet<>(selectedPositions));
        }
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Rebuilds every tag from the adapter; tagAdapter must be set, as setAdapter does before
        // calling this.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (maxSelectCount != 0) {
                        select(position);
                    }
                    if (onTagClickListener != null) {
                        // Runs after any selection change; the returned boolean is not used here.
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            tagView.setSelected(selectedPositions.contains(i));
            addView(tagView);
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
