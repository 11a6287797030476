/*
 * Binds each CasarteTagResponse in the given list to a row made of a name, an icon and a framed
 * background. A category whose isHasSelectedChild is true gets the selected background, the
 * #923722 text color and the selected icon; every other category gets the normal set. The list is
 * kept by reference, so changes to it show only after the adapter is notified.
 */
package com.renrerio.market.haier.tv.adapter.casarte;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.casarte.CasarteTagResponse;

import java.util.ArrayList;

public class CasarteCategoryAdapter extends BaseRecyclerViewAdapter {
    private final BaseRecyclerView recyclerView;
    private final ArrayList<CasarteTagResponse> mGroups;

    public CasarteCategoryAdapter(BaseRecyclerView recyclerView, ArrayList<CasarteTagResponse> groups) {
        this.recyclerView = recyclerView;
        this.mGroups = groups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_casarte_real_category, parent, false);
        // The view type is passed as the holder's third constructor argument.
        return new CasarteCategoryViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CasarteCategoryViewHolder categoryViewHolder = (CasarteCategoryViewHolder) holder;
        // Indexes the list with the holder's binding position rather than the position argument.
        int pos = categoryViewHolder.getBindingAdapterPosition();
        categoryViewHolder.mCategoryNameTv.setText(mGroups.get(pos).getName());
        // Both branches set all three styles, so a recycled row never keeps the previous
        // category's look.
        if (mGroups.get(pos).isHasSelectedChild()) {
            categoryViewHolder.mContainerFl.setBackgroundResource(R.drawable.casarte_realistic_category_text_bg_selected);
            categoryViewHolder.mCategoryNameTv.setTextColor(Color.parseColor("#923722"));
            categoryViewHolder.mCategoryIconIv.setImageResource(R.drawable.ic_syn_category_selected);
        } else {
            categoryViewHolder.mContainerFl.setBackgroundResource(R.drawable.casarte_realistic_category_text_bg_normal);
            categoryViewHolder.mCategoryNameTv.setTextColor(Color.parseColor("#FFFFFF"));
            categoryViewHolder.mCategoryIconIv.setImageResource(R.drawable.ic_syn_category_normal);
        }
        // Records the bound index in the position field inherited from BaseRecyclerViewHolder.
        categoryViewHolder.position = pos;
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    class CasarteCategoryViewHolder extends BaseRecyclerViewHolder {
        private final FrameLayout mContainerFl;
        private final TextView mCategoryNameTv;
        private final ImageView mCategoryIconIv;

        CasarteCategoryViewHolder(BaseRecyclerView baseRecyclerView, View itemView, int position) {
            super(baseRecyclerView, itemView, position);
            this.mContainerFl = (FrameLayout) itemView.findViewById(R.id.fl_category_container);
            this.mCategoryNameTv = (TextView) itemView.findViewById(R.id.tv_category_name);
            this.mCategoryIconIv = (ImageView) itemView.findViewById(R.id.iv_category_icon);
        }
    }
}
