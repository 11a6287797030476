/*
 * Shows ChannelGroup names as fixed-size rows in a BaseRecyclerView, using a single holder type.
 * Each bind sets the row to the dp_136 by dp_48 dimensions with a dp__8 left margin. Vertical
 * margins depend on position: the first row has no top margin, the others get dp_1 on top, and
 * only the last row gets a dp_1 bottom margin.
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

public class GroupAdapter extends BaseRecyclerViewAdapter {

    private BaseRecyclerView recyclerView;
    private ArrayList<ChannelGroup> mGroups;

    public GroupAdapter(BaseRecyclerView recyclerView, ArrayList<ChannelGroup> mGroups) {
        this.recyclerView = recyclerView;
        this.mGroups = mGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_group, parent, false);
        return new GroupViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

        // Names are read at the holder's adapter position, and the same index drives the margin
        // rules and the holder's position field.
        int layoutPosition = groupViewHolder.getAdapterPosition();

        groupViewHolder.mGroupNameTv.setText(mGroups.get(layoutPosition).getGroupName());

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) groupViewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            // New params are created at the fixed size only when the view has none; existing
            // params are resized in place.
            layoutParams = new RecyclerView.LayoutParams(groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_136)
                    ,groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48));
        } else {
            layoutParams.width = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_136);
            layoutParams.height = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48);
        }
        layoutParams.leftMargin = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp__8);
        if (layoutPosition == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        }
        // With three groups, row 0 gets top 0 and bottom 0, row 1 gets top dp_1 and bottom 0, and
        // row 2 gets top dp_1 and bottom dp_1.
        if (layoutPosition == getItemCount() - 1) {
            layoutParams.bottomMargin = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        } else {
            layoutParams.bottomMargin = 0;
        }
        groupViewHolder.itemView.setLayoutParams(layoutParams);

        // Stores the bound index in the base holder's position field after the layout is set.
        groupViewHolder.position = layoutPosition;
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    /**
     * The view type is passed through as the base holder's orientation argument.
     */
    class GroupViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {

        private TextView mGroupNameTv;

        GroupViewHolder(BaseRecyclerView recyclerView, View itemView, final int orientation) {
            super(recyclerView, itemView, orientation);
            mGroupNameTv = (TextView) itemView.findViewById(R.id.tv_group_name);
        }
    }
}
