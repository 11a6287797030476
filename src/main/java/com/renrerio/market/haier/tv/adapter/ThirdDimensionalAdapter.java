/*
 * Shows a list of item beans as cards, each with a name and a poster image loaded through Glide.
 * The constructor keeps the owning BaseRecyclerView and a reference to the caller's list, so later
 * changes to that list appear once the caller notifies the adapter. onCreateViewHolder inflates
 * the item layout into a PackageGroupHolder, which looks up its two child views once.
 * onBindViewHolder then fills those views for the holder's current adapter position.
 */
package com.renrerio.market.haier.tv.adapter;

import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.PackageDetailBean;

import java.util.List;

public class ThirdDimensionalAdapter extends BaseRecyclerViewAdapter {
    private BaseRecyclerView mRecyclerView;
    private List<PackageDetailBean.ThirdDimensionalItemsBean> mThirdDimensionalItems;

    /**
     * The recycler view is handed to every holder and also gives the context for Glide loads.
     */
    public ThirdDimensionalAdapter(BaseRecyclerView recyclerView, List<PackageDetailBean.ThirdDimensionalItemsBean> data) {
        mRecyclerView = recyclerView;
        mThirdDimensionalItems = data;
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thirddimensional_list, parent, false);
        return new PackageGroupHolder(mRecyclerView, view, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The index is read from the holder rather than taken from the position argument, and it
        // is also recorded on the holder.
        int pPosition = holder.getAdapterPosition();
        PackageDetailBean.ThirdDimensionalItemsBean detailBean = mThirdDimensionalItems.get(pPosition);
        PackageGroupHolder groupHolder = (PackageGroupHolder) holder;
        View itemView = groupHolder.itemView;
        groupHolder.position = pPosition;

        groupHolder.name.setText(detailBean.getName());


        // Placeholder and error share one drawable, so the slot looks the same while loading and
        // after a failed load. Skipping the memory cache makes each bind fetch from Glide's disk
        // cache or the network.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.iv_packagedetail_place_bg);
        options.error(R.drawable.iv_packagedetail_place_bg);
        options.skipMemoryCache(true);

        // Loading into an ImageView that has been recycled replaces that view's earlier request,
        // so a reused card does not end up with a stale poster.
        Glide.with(mRecyclerView.getContext())
                .load(detailBean.getPicUrl())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(groupHolder.posterIv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mThirdDimensionalItems == null ? 0 : mThirdDimensionalItems.size();
    }

    class PackageGroupHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        TextView name;
        ImageView posterIv;

        PackageGroupHolder(BaseRecyclerView rv, View view, int viewType) {
            super(rv, view, viewType);
            name = view.findViewById(R.id.tv_thirddimensional_name);
            posterIv = view.findViewById(R.id.iv_thirddimensional_pic);
        }

        /**
         * The focus change goes to VdsAgent first and then to the base holder's own handling.
         */
        @Override @Instrumented
        public void onFocusChange(View v, boolean focus) {
            VdsAgent.onFocusChange(this, v, focus);
            super.onFocusChange(v, focus);
        }
    }
}
