/*
 * Lists top-level photo types as text rows and shows a tick image on the row whose id matches the
 * selected type given to the constructor. Binding reads the name and id from the list entry at
 * each position. getData exposes the same list so callers can map a chosen position back to its
 * PhotoTypeBean.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.PhotoTypeBean;

import java.util.ArrayList;

public class PhotoTypeAdapter extends BaseRecyclerViewAdapter {

    BaseRecyclerView recyclerview;
    ArrayList<PhotoTypeBean> photoTypeBeanArrayList;
    /**
     * click must be non-null, and every entry needs a non-null id, because binding calls equals on
     * the entry's id. A null id on click only means that no row matches.
     */
    PhotoTypeBean click;

    public PhotoTypeAdapter(BaseRecyclerView recyclerview, ArrayList<PhotoTypeBean> photoTypeBeanArrayList,
                            PhotoTypeBean click) {
        this.recyclerview = recyclerview;
        this.photoTypeBeanArrayList = photoTypeBeanArrayList;
        this.click = click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_basicsetup_bottom, parent, false);
        ChoiceButtonHolder holder = new ChoiceButtonHolder(recyclerview, view, viewType);
        // Rows are made clickable when created, regardless of the layout's settings.
        holder.itemView.setClickable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChoiceButtonHolder holder1 = (ChoiceButtonHolder) holder;
        holder1.position = holder.getAdapterPosition();
        // Both branches set the tick's visibility, so a recycled row never keeps the tick from its
        // previous entry.
        if (photoTypeBeanArrayList.get(position).getId().equals(click.getId())) {
            holder1.ivSelect.setVisibility(View.VISIBLE);
        }else {
            holder1.ivSelect.setVisibility(View.GONE);
        }
        holder1.tvMain.setText(photoTypeBeanArrayList.get(position).getPhotoTypeName());
    }

    @Override
    public int getItemCount() {
        return photoTypeBeanArrayList.size();
    }

    /**
     * Returns the list field itself, not a copy, so edits made through it change the adapter's
     * data.
     */
    public ArrayList<PhotoTypeBean> getData() {
        return photoTypeBeanArrayList;
    }

    class ChoiceButtonHolder extends BaseRecyclerViewHolder {
        TextView tvMain;
        ImageView ivSelect;

        public ChoiceButtonHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            tvMain = itemView.findViewById(R.id.tv_item_add_distributor_bottom);
            ivSelect = itemView.findViewById(R.id.iv_item_select);
        }

    }
}
