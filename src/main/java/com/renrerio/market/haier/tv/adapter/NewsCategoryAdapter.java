/*
 * Shows news category names as rows of fixed size. Each bind sets the row's text and rewrites its
 * layout params: a width of dp_136, a height of dp_48, a left margin of minus dp_8, and top and
 * bottom margins of dp_1 that leave no gap above the first row and add one below the last.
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
import com.renrerio.market.lib.bean.TvInformationCategory;

import java.util.ArrayList;

public class NewsCategoryAdapter extends BaseRecyclerViewAdapter {
    /**
     * The caller's list is kept by reference; the adapter sends no change notice when that list
     * changes.
     */
    private ArrayList<TvInformationCategory> mGroups;
    private BaseRecyclerView recyclerView;

    public NewsCategoryAdapter(BaseRecyclerView recyclerView, ArrayList<TvInformationCategory> groups) {
        this.recyclerView = recyclerView;
        this.mGroups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_group, parent, false);
        return new GroupViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // The adapter position, not the position argument, is used for both the text and the
        // margins.
        int adapterPosition = holder.getAdapterPosition();
        groupViewHolder.mGroupNameTv.setText(mGroups.get(adapterPosition).getCategoryName());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) groupViewHolder.itemView.getLayoutParams();
        // If the view has no params yet, new ones are created at the fixed size; otherwise the
        // existing params are resized in place.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_136),
                    groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48));
        } else {
            layoutParams.width = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_136);
            layoutParams.height = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48);
        }
        // The negative margin moves each row dp_8 to the left of its normal place.
        layoutParams.leftMargin = -1 * groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        // Both margins are set in every bind because holders are recycled. For example, with 5
        // rows, row 0 gets a top margin of 0, rows 1 to 4 get dp_1, and only row 4 gets a bottom
        // margin of dp_1.
        if (adapterPosition == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        }

        if (adapterPosition == getItemCount() - 1) {
            layoutParams.bottomMargin = groupViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        } else {
            layoutParams.bottomMargin = 0;
        }
        groupViewHolder.itemView.setLayoutParams(layoutParams);
        groupViewHolder.position = adapterPosition;
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    class GroupViewHolder extends BaseRecyclerViewHolder {
        private TextView mGroupNameTv;

        GroupViewHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            mGroupNameTv = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
