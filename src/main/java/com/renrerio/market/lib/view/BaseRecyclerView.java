/*
 * RecyclerView subclass that adds two fields for the selected item's view and position, set and
 * read from outside, plus three listener interfaces that report the parent, the item view and the
 * position for clicks, selection and long presses. Nothing in this class updates the fields
 * itself, so the stored position stays 0 until a caller sets it.
 */
package com.renrerio.market.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录当前选中（获得焦点）项的 RecyclerView，配合 BaseRecyclerViewAdapter 回调点击、选中、长按
 */
public class BaseRecyclerView extends RecyclerView {

    private View selectedView;
    private int selectedPosition;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView parent, View view, int position);
    }
}
