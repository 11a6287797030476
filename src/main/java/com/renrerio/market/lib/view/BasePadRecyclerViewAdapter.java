/*
 * Base adapter that keeps click, selection and long-click listeners and supplies an inner view
 * holder, which turns taps and long presses on its item view into calls on those listeners.
 * Subclasses build a holder with the recycler view, the item view and a position. The holder reads
 * the adapter's listener fields when each event happens, so a listener set or replaced after
 * holders exist still receives their events.
 */
package com.renrerio.market.lib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BasePadRecyclerViewAdapter extends RecyclerView.Adapter
{
    /**
     * Protected so subclasses and the inner holder can reach them directly; each may be null.
     */
    protected BaseRecyclerView.OnItemClickListener onItemClickListener;
    protected BaseRecyclerView.OnItemSelectedListener onItemSelectedListener;
    protected BaseRecyclerView.OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerView.OnItemClickListener getOnItemClickListener()
    {
        return onItemClickListener;
    }

    public void setOnItemClickListener(BaseRecyclerView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseRecyclerView.OnItemSelectedListener getOnItemSelectedListener()
    {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(BaseRecyclerView.OnItemSelectedListener onItemSelectedListener)
    {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerView.OnItemLongClickListener onItemLongClickListener)
    {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public BaseRecyclerView.OnItemLongClickListener getOnItemLongClickListener()
    {
        return onItemLongClickListener;
    }

    public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        public View itemView;
        public BaseRecyclerView recyclerView;
        /**
         * Fixed at construction; every event reports this value, even if the item later moves.
         */
        public int position;

        public BaseRecyclerViewHolder(BaseRecyclerView recyclerView, View itemView, int position)
        {
            super(itemView);
            this.recyclerView = recyclerView;
            this.position = position;
            this.itemView = itemView;
            // The holder registers itself for both gestures, so each item view reports to the
            // adapter's listeners.
            this.itemView.setOnClickListener(this);
            this.itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if(onItemClickListener != null)
            {
                onItemClickListener.onItemClick(recyclerView,v,position);
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            // With no long-click listener the press is reported unhandled; otherwise it is
            // consumed after the listener runs.
            if(onItemLongClickListener != null)
            {
                onItemLongClickListener.onItemLongClick(recyclerView,v,position);
            }
            else
            {
                return false;
            }

            return true;
        }
    }
}
