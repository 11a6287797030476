/*
 * Shows map search Tip results in a BaseRecyclerView as one text row per tip, displaying the tip's
 * name. The adapter keeps the caller's list by reference, so a caller that changes the list must
 * notify the adapter itself.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class AddressListAdapter extends BaseRecyclerViewAdapter {
    BaseRecyclerView mRecyclerView;
    ArrayList<Tip> list;

    public AddressListAdapter(BaseRecyclerView mRecyclerView, ArrayList<Tip> list){
        this.list = list;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout is inflated with the recycler's context and measured against the parent,
        // but it is not attached to it. RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_text, parent, false);
        addressViewHolder viewHolder = new addressViewHolder(mRecyclerView,view,viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        addressViewHolder addressViewHolder = (AddressListAdapter.addressViewHolder) holder ;
        // Holders are reused, so the stored position is refreshed on every bind.
        addressViewHolder.position = holder.getAdapterPosition();
        addressViewHolder.mTvAddress.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the live size of the shared tip list.
        return list.size();
    }

    public class addressViewHolder extends BaseRecyclerViewHolder{

        TextView mTvAddress;

        public addressViewHolder(@NonNull BaseRecyclerView recyclerView, @NonNull View itemView, int type) {
            super(recyclerView, itemView, type);

            // Looks the row's text view up once here so each bind can reuse it.
            mTvAddress = itemView.findViewById(R.id.tv_com_text);

        }
    }
}
