/*
 * Lists channel group names in a BaseRecyclerView, one text row of fixed size for each
 * ChannelGroup. It uses holders derived from BaseRecyclerViewHolder that are given the recycler
 * view and the view type. Binding also sets each row's size and margins from dimension resources
 * and records the bound position on the holder.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ChannelGroup;

import java.util.ArrayList;

public class FragmentChannelAdapter extends BaseRecyclerViewAdapter {

    private BaseRecyclerView recyclerView;
    private ArrayList<ChannelGroup> mGroups;

    public FragmentChannelAdapter(BaseRecyclerView recyclerView, ArrayList<ChannelGroup> groups) {
        this.recyclerView = recyclerView;
        mGroups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_group_new,
                parent, false);
        return new GroupViewHolder(recyclerView, v, viewType);
    }

    class GroupViewHolder extends BaseRecyclerViewHolder {
        private TextView mGroupNameTv;

        GroupViewHolder(BaseRecyclerView recyclerView, View view, int viewType) {
            super(recyclerView, view, viewType);

            mGroupNameTv = (TextView) view.findViewById(R.id.tv_group_name);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        GroupViewHolder gHolder = (GroupViewHolder) holder;


        // Uses the holder's adapter position rather than i for the name lookup, the margin rules
        // and the stored position.
        final int position = holder.getAdapterPosition();

        gHolder.mGroupNameTv.setText(mGroups.get(position).getGroupName());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                gHolder.itemView.getLayoutParams();

        // A row inflated with its parent normally already has layout params. The null branch
        // creates them with the same dp_136 by dp_48 size, so the margin steps below always have
        // an object to write to.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(
                    gHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_136),
                    gHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48));
        } else {
            layoutParams.width = gHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_136);
            layoutParams.height = gHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48);
        }
        // The first row has no top gap and each later row gets a dp_1 gap above it.
        if (position == 0)
            layoutParams.topMargin = 0;
        else
            layoutParams.topMargin = gHolder.itemView
                    .getResources().getDimensionPixelOffset(R.dimen.dp_1);

        // Only the last row gets dp_9 below it. With a single group that row is both first and
        // last, so it gets 0 on top and dp_9 below.
        if (position == getItemCount() - 1)
            layoutParams.bottomMargin = gHolder.itemView.getResources()
                    .getDimensionPixelOffset(R.dimen.dp_9);
        else
            layoutParams.bottomMargin = 0;

        // A negative left margin of dp_4 moves every row left by that amount.
        layoutParams.leftMargin = (-1) * gHolder.itemView.getResources()
                .getDimensionPixelOffset(R.dimen.dp_4);

        gHolder.itemView.setLayoutParams(layoutParams);
        // Stores the bound position in the position field inherited from BaseRecyclerViewHolder.
        gHolder.position = position;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, because its size is read directly
        // here.
        return mGroups.size();
    }
}
