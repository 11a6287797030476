/*
 * Shows a list of product features, each row with an icon, a name and a nested list of that
 * feature's videos and info entries. Binding picks the icon source by network state and loads it
 * with Glide. It then builds a fresh ProductFeatureItemAdapter for the nested list and hands it
 * the feature click listener and the item-selected listener this adapter holds. The outer rows
 * take no focus, so D-pad focus goes to the nested items.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.TvItemFeature;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.FullyGridLayoutManager;

import java.util.ArrayList;

public class ProductFeatureAdapter extends BaseRecyclerViewAdapter {
    /**
     * Features shown one per row; read by position and sized by getItemCount.
     */
    private ArrayList<TvItemFeature> mMainChannels;
    private BaseRecyclerView mRecyclerView;
    /**
     * Forwarded to every nested adapter at bind time; set it before rows bind, because rows
     * already bound keep the listener they were given.
     */
    private ProductFeatureItemAdapter.OnFeatureItemClickListener onFeatureItemClickListener;

    public ProductFeatureAdapter(BaseRecyclerView mRecyclerView, ArrayList<TvItemFeature> mMainChannels) {
        this.mRecyclerView = mRecyclerView;
        this.mMainChannels = mMainChannels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_feature, parent, false);
        ProductFeatureViewHolder viewHolder = new ProductFeatureViewHolder(mRecyclerView, itemView2, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProductFeatureViewHolder productFeatureViewHolder = (ProductFeatureViewHolder) holder;
        // Records the holder's adapter position in the base holder's position field before
        // binding.
        productFeatureViewHolder.position = holder.getAdapterPosition();
        TvItemFeature featureBean = mMainChannels.get(position);

        // Offline: fall back to the locally cached picture
        String pictureUrl;
        if (JSHUtils.isNetworkConnected(mRecyclerView.getContext())) {
            pictureUrl = featureBean.getPictureUrl();
        } else {
            pictureUrl = "file://" + featureBean.getPictureLocal();
        }

        // Icons load as bitmaps, are cached on disk as the final resource and get no Glide
        // transformation.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontTransform();
        Glide.with(mRecyclerView.getContext())
                .asBitmap()
                .load(pictureUrl)
                .apply(requestOptions)
                .into(productFeatureViewHolder.featureIconIv);

        productFeatureViewHolder.featureNameTv.setText(featureBean.getFeatureName());

        // A new nested adapter is built on every bind, so the nested list always shows the bound
        // feature's videos followed by its info entries.
        ProductFeatureItemAdapter featureItemAdapter = new ProductFeatureItemAdapter(productFeatureViewHolder.featureItemListBrv, featureBean.getTvItemFeatureVideos(), featureBean.getTvItemFeatureInfos());
        featureItemAdapter.setOnFeatureItemClickListener(onFeatureItemClickListener);
        // Gives the nested adapter the same item-selected listener this adapter holds, so
        // selections inside nested lists reach it too.
        featureItemAdapter.setOnItemSelectedListener(getOnItemSelectedListener());
        productFeatureViewHolder.featureItemListBrv.setAdapter(featureItemAdapter);

        // A newly inflated row without params gets match-parent by wrap-content; every row then
        // takes the dp_10 dimension as its bottom gap.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productFeatureViewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = productFeatureViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        productFeatureViewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mMainChannels.size();
    }

    class ProductFeatureViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        ImageView featureIconIv;
        TextView featureNameTv;
        BaseRecyclerView featureItemListBrv;

        ProductFeatureViewHolder(BaseRecyclerView mRecyclerView, View itemView, int viewType) {
            super(mRecyclerView, itemView, viewType);
            featureNameTv = itemView.findViewById(R.id.tv_product_feature_name);
            featureIconIv = itemView.findViewById(R.id.iv_product_feature_icon);
            featureItemListBrv = itemView.findViewById(R.id.brv_feature_item_list);
            // The nested list gets its layout manager once per holder, not on every bind.
            featureItemListBrv.setLayoutManager(new FullyGridLayoutManager(itemView.getContext(), 2));
            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
            // With FOCUS_AFTER_DESCENDANTS the nested list takes focus only when none of its items
            // can; together with the unfocusable row, this sends D-pad focus into the items.
            featureItemListBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setOnFeatureItemClickListener(ProductFeatureItemAdapter.OnFeatureItemClickListener onFeatureItemClickListener) {
        this.onFeatureItemClickListener = onFeatureItemClickListener;
    }


}
