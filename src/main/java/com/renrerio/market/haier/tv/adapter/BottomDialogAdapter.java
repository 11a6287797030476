/*
 * Shows a list of KeyValueBean entries as rows, each showing the entry's key as text and a marker
 * image that appears only while the entry is selected. The list is read again on every bind, so a
 * change to a bean's selected flag reaches the screen only after the caller notifies the adapter.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.KeyValueBean;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;

import java.util.List;

public class BottomDialogAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference rather than copied; its size is the row count and its order is the row
     * order.
     */
    List<KeyValueBean> list;
    BaseRecyclerView mRecyclerView;

    public BottomDialogAdapter(BaseRecyclerView mRecyclerView, List<KeyValueBean> list) {
        this.list = list;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_add_basicsetup_bottom, parent, false);
        AddDistributorDialogBottomViewHolde holde = new AddDistributorDialogBottomViewHolde(mRecyclerView, view, viewType);
        return holde;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        AddDistributorDialogBottomViewHolde holde = (AddDistributorDialogBottomViewHolde) _holder;
        // Records the row's adapter position in the position field inherited from the base holder.
        holde.position = _holder.getAdapterPosition();
        holde.mTvItemAddDistributorBottom.setText(list.get(position).getKey());
        // GONE rather than INVISIBLE, so an unselected row gives up the marker's space; both
        // branches are needed because a recycled holder keeps the visibility it had for its
        // previous row.
        if (list.get(position).isSelected()) holde.mIvItemSelect.setVisibility(View.VISIBLE);
        else holde.mIvItemSelect.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class AddDistributorDialogBottomViewHolde extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {


        TextView mTvItemAddDistributorBottom;
        ImageView mIvItemSelect;

        public AddDistributorDialogBottomViewHolde(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            mTvItemAddDistributorBottom = itemView.findViewById(R.id.tv_item_add_distributor_bottom);
            mIvItemSelect = itemView.findViewById(R.id.iv_item_select);
        }
    }
}
