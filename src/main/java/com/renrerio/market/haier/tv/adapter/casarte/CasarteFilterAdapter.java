/*
 * Binds each CasarteTagFilter to a row of name text on a framed background. isSelected chooses
 * both the background and the text color: #923722 when selected, white otherwise. The row's look
 * therefore follows the list's selection flags on each rebind. The inner holder shares its name
 * with the category adapter's holder but is a separate class holding only a container and a text
 * view.
 */
package com.renrerio.market.haier.tv.adapter.casarte;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.casarte.CasarteTagResponse;

import java.util.ArrayList;

public class CasarteFilterAdapter extends BaseRecyclerViewAdapter {
    private final BaseRecyclerView recyclerView;
    private final ArrayList<CasarteTagResponse.CasarteTagFilter> mFilterList;

    public CasarteFilterAdapter(BaseRecyclerView recyclerView, ArrayList<CasarteTagResponse.CasarteTagFilter> filterList) {
        this.recyclerView = recyclerView;
        this.mFilterList = filterList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_casarte_real_filter, parent, false);
        return new CasarteCategoryViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CasarteCategoryViewHolder filterViewHolder = (CasarteCategoryViewHolder) holder;
        // Indexes the list with the holder's binding position rather than the position argument.
        int pos = filterViewHolder.getBindingAdapterPosition();
        filterViewHolder.mFilterNameTv.setText(mFilterList.get(pos).getName());
        // The background and the color below come from the same flag and are set on every bind, so
        // recycled rows cannot keep an old selected look.
        filterViewHolder.mContainerFl.setBackgroundResource(mFilterList.get(pos).isSelected() ? R.drawable.casarte_realistic_category_text_bg_selected : R.drawable.casarte_realistic_category_filter_bg_normal);
        filterViewHolder.mFilterNameTv.setTextColor(Color.parseColor(mFilterList.get(pos).isSelected() ? "#923722" : "#FFFFFF"));
        // Records the bound index in the position field inherited from BaseRecyclerViewHolder.
        filterViewHolder.position = pos;
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    class CasarteCategoryViewHolder extends BaseRecyclerViewHolder {
        private final FrameLayout mContainerFl;
        private final TextView mFilterNameTv;

        CasarteCategoryViewHolder(BaseRecyclerView baseRecyclerView, View itemView, int position) {
            super(baseRecyclerView, itemView, position);
            this.mContainerFl = (FrameLayout) itemView.findViewById(R.id.fl_category_container);
            this.mFilterNameTv = (TextView) itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
