/*
 * Binds each CasarteLiveItem to a tile with a name and a poster loaded by Glide. Each bind also
 * applies the adapter-wide itemFocusable flag and rewrites the tile's layout parameters, giving
 * the first three tiles an extra top margin. setItemFocusable changes the flag and rebinds every
 * row, which switches focus on or off for the whole list at once.
 */
package com.renrerio.market.haier.tv.adapter.casarte;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.casarte.CasarteLiveListResponse;

import java.util.ArrayList;

public class CasarteListAdapter extends BaseRecyclerViewAdapter {
    private final BaseRecyclerView recyclerView;
    private final ArrayList<CasarteLiveListResponse.CasarteLiveItem> mListList;
    /**
     * Shared by all rows and read on each bind, so a change applies only through a rebind.
     */
    private boolean itemFocusable = true;

    public CasarteListAdapter(BaseRecyclerView recyclerView, ArrayList<CasarteLiveListResponse.CasarteLiveItem> listList) {
        this.recyclerView = recyclerView;
        this.mListList = listList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_casarte_real_list, parent, false);
        return new CasarteCategoryViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CasarteCategoryViewHolder categoryViewHolder = (CasarteCategoryViewHolder) holder;
        // Setting both flags keeps a tile's focusability the same in touch mode and in key
        // navigation.
        categoryViewHolder.itemView.setFocusable(itemFocusable);
        categoryViewHolder.itemView.setFocusableInTouchMode(itemFocusable);
        int pos = categoryViewHolder.getBindingAdapterPosition();
        categoryViewHolder.mNameTv.setText(mListList.get(pos).getShowName());
        Glide.with(recyclerView.getContext())
                .load(mListList.get(pos).getUrl())
                .into(categoryViewHolder.mPosterIv);

        // Existing params are reused, but width and height are reset so every tile wraps its
        // content.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)categoryViewHolder.itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lp.rightMargin = categoryViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_26);
        // Positions 0, 1 and 2 get the dp_48 top margin. All others get 0, which also clears a
        // margin left on a recycled view.
        if (pos < 3) {
            lp.topMargin = categoryViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_48);
        } else {
            lp.topMargin = 0;
        }
        lp.bottomMargin = categoryViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_11);
        // Re-applying the params makes the changed margins take effect and requests a new layout.
        categoryViewHolder.itemView.setLayoutParams(lp);

        categoryViewHolder.position = pos;
    }

    @Override
    public int getItemCount() {
        return mListList.size();
    }

    public void setItemFocusable(boolean itemFocusable) {
        this.itemFocusable = itemFocusable;
        // Rebinds every row so that all tiles pick up the new focus setting.
        notifyDataSetChanged();
    }

    class CasarteCategoryViewHolder extends BaseRecyclerViewHolder {
        private final TextView mNameTv;
        private final ImageView mPosterIv;

        CasarteCategoryViewHolder(BaseRecyclerView baseRecyclerView, View itemView, int position) {
            super(baseRecyclerView, itemView, position);
            this.mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            this.mPosterIv = (ImageView) itemView.findViewById(R.id.iv_poster);
        }
    }
}
