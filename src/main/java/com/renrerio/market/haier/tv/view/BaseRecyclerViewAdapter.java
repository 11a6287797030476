/*
 * Base adapter that keeps the item click, select and key listeners. Its inner holder forwards the
 * focus, click and key events of each item view to them, together with the holder's stored
 * position. On focus it also records the selected view and position on the BaseRecyclerView.
 * Whether items can take focus follows the R.bool.isTVMode resource.
 */
package com.renrerio.market.haier.tv.view;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter {
    private BaseRecyclerView.OnItemClickListener onItemClickListener;
    private BaseRecyclerView.OnItemSelectedListener onItemSelectedListener;
    private BaseRecyclerView.OnItemKeyListener onItemKeyListener;

    public BaseRecyclerView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(BaseRecyclerView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseRecyclerView.OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(BaseRecyclerView.OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemKeyListener(BaseRecyclerView.OnItemKeyListener onItemKeyListener) {
        this.onItemKeyListener = onItemKeyListener;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {
        public BaseRecyclerView recyclerView;
        public View itemView;
        /**
         * Set once in the constructor; events report this field, not the holder's current adapter
         * position, so a subclass that rebinds a holder must update it.
         */
        public int position;

        public BaseRecyclerViewHolder(BaseRecyclerView recyclerView, View itemView, int position) {
            super(itemView);
            this.recyclerView = recyclerView;
            this.position = position;
            this.itemView = itemView;

            //根据是否TV模式，决定是否可以获取焦点
            boolean isTV = recyclerView.getContext().getResources().getBoolean(R.bool.isTVMode);
            // Outside TV mode the item cannot take focus, so a touch clicks it at once and
            // onFocusChange never fires, which leaves the selection untracked.
            this.itemView.setFocusable(isTV);
            this.itemView.setFocusableInTouchMode(isTV);
            // Clickable in both modes, so onClick fires for touch and for the DPAD center or enter
            // key.
            this.itemView.setClickable(true);

            this.itemView.setOnFocusChangeListener(this);
            this.itemView.setOnClickListener(this);
            this.itemView.setOnKeyListener(this);
        }

        /**
         * 获得焦点时记录选中项并通知选中监听
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                recyclerView.setSelectedView(v);
                recyclerView.setSelectedPosition(position);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(recyclerView, v, position);
                }
            }
        }

        /**
         * 处理普通点击事件
         */
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(recyclerView, v, position);
            }
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The listener's result decides whether the key is consumed; false lets default
            // handling, such as focus movement, go on.
            if (onItemKeyListener != null) {
                return onItemKeyListener.onItemKey(recyclerView, v, position, event);
            }
            return false;
        }
    }
}
