/*
 * Base adapter whose inner view holder makes each item view focusable, even in touch mode, and
 * clickable, so items can be picked by focus as well as by tap. Gaining focus records the item
 * view and position on the recycler view and then notifies the selection listener; a click
 * notifies the click listener. Listeners are read from the adapter when each event happens, so
 * they can be set at any time.
 */
package com.renrerio.market.lib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter
{
    private BaseRecyclerView.OnItemClickListener onItemClickListener;
    private BaseRecyclerView.OnItemSelectedListener onItemSelectedListener;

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

    public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder
            implements View.OnFocusChangeListener, View.OnClickListener
    {
        public View itemView;
        public BaseRecyclerView recyclerView;
        public int position;

        public BaseRecyclerViewHolder(BaseRecyclerView recyclerView, View itemView, int position)
        {
            super(itemView);
            this.recyclerView = recyclerView;
            this.position = position;
            this.itemView = itemView;
            this.itemView.setFocusable(true);
            // In touch mode a first tap on an unfocused item gives it focus and selects it; a
            // later tap on the focused item clicks it.
            this.itemView.setFocusableInTouchMode(true);
            this.itemView.setClickable(true);
            this.itemView.setOnFocusChangeListener(this);
            this.itemView.setOnClickListener(this);
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            // Losing focus does nothing, so the last focused item stays recorded until another
            // item gains focus.
            if(hasFocus)
            {
                recyclerView.setSelectedView(v);
                recyclerView.setSelectedPosition(position);
                if(onItemSelectedListener != null)
                {
                    onItemSelectedListener.onItemSelected(recyclerView,v,position);
                }
            }
        }

        @Override
        public void onClick(View v)
        {
            if(onItemClickListener != null)
            {
                onItemClickListener.onItemClick(recyclerView,v,position);
            }
        }
    }
}
