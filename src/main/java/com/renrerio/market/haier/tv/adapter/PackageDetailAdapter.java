/*
 * Binds package detail entries to rows that show a name, a price, a poster and a status image.
 * Each bind reads the entry at the holder's adapter position and puts a yuan sign before the
 * price. The poster is loaded through Glide with a cross-fade, and the status image is shown only
 * when the entry's status equals 1. The BaseRecyclerView passed in is handed to every holder and
 * also supplies the context for Glide.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.PackageDetailBean;

import java.util.List;

public class PackageDetailAdapter extends BaseRecyclerViewAdapter {
    private BaseRecyclerView mRecyclerView;

    /**
     * May be null, which getItemCount reports as zero items.
     */
    private List<PackageDetailBean.PackageDetailListBean> mPackageDetailItems;

    public PackageDetailAdapter(BaseRecyclerView recyclerView,
                                List<PackageDetailBean.PackageDetailListBean> packageDetailItems) {
        mRecyclerView = recyclerView;
        mPackageDetailItems = packageDetailItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_packagedetail_list, parent, false);
        return new PackageGroupHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position, not the position argument, for both the data lookup
        // and the holder's position field.
        int position2 = holder.getAdapterPosition();
        PackageDetailBean.PackageDetailListBean item = mPackageDetailItems.get(position2);
        PackageGroupHolder itemHolder = (PackageGroupHolder) holder;
        View itemView = itemHolder.itemView;
        // Stored in the position field inherited from BaseRecyclerViewHolder.
        itemHolder.position = position2;

        itemHolder.packagedetailName.setText(item.getItemName());
        itemHolder.packagedetailPrice.setText("¥" + item.getPrice());

        // One drawable serves as the placeholder while loading and as the fallback when loading
        // fails. Skipping the memory cache means posters are never served from Glide's in-memory
        // cache.
        RequestOptions xrOptions = new RequestOptions();
        xrOptions.placeholder(R.drawable.iv_packagedetail_place_bg);
        xrOptions.error(R.drawable.iv_packagedetail_place_bg);
        xrOptions.skipMemoryCache(true);
        Glide.with(mRecyclerView.getContext()).load(item.getPicUrl())
                .apply(xrOptions).transition(DrawableTransitionOptions.withCrossFade()).into(itemHolder.posterIv);
        // Any status other than 1, including 0 or unknown codes, hides the image with GONE, so it
        // takes no space in the row.
        if (1 == item.getStatus()) {
            itemHolder.statusIv.setVisibility(View.VISIBLE);
        } else {
            itemHolder.statusIv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (mPackageDetailItems == null) ? 0 : mPackageDetailItems.size();
    }


    class PackageGroupHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        TextView packagedetailName;
        TextView packagedetailPrice;
        ImageView posterIv;
        ImageView statusIv;

        PackageGroupHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            packagedetailName = itemView.findViewById(R.id.tv_packagedetail_itemname);
            packagedetailPrice = itemView.findViewById(R.id.tv_packagedetail_itemprice);
            posterIv = itemView.findViewById(R.id.iv_packagedetail_group);
            statusIv = itemView.findViewById(R.id.iv_packagedetail_status);
        }

        /**
         * Only defers to the base class, so these rows add no focus effect of their own.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
        }
    }
}
