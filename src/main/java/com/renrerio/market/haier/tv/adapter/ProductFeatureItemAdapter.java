/*
 * Lays out one feature's entries as a single list in which video entries come before info entries,
 * each row showing a type icon and a title. The item count is the sum of both lists, with null
 * treated as empty. onBindViewHolder assigns a position to one list or the other by comparing it
 * with the number of videos. Clicks go to an OnFeatureItemClickListener, which has a separate
 * callback for each entry type.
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
import com.renrerio.market.lib.bean.TvItemFeatureInfo;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;

import java.util.List;

public class ProductFeatureItemAdapter extends BaseRecyclerViewAdapter {
    /**
     * Either list may be null; it then counts as empty.
     */
    private List<TvItemFeatureVideo> mVideoFeatureItems;
    private List<TvItemFeatureInfo> mPicFeatureItems;
    private BaseRecyclerView mRecyclerView;
    /**
     * May stay null; clicks are then ignored.
     */
    private ProductFeatureItemAdapter.OnFeatureItemClickListener onFeatureItemClickListener;

    public ProductFeatureItemAdapter(BaseRecyclerView mRecyclerView, List<TvItemFeatureVideo> mVideoFeatureItems, List<TvItemFeatureInfo> mPicFeatureItems) {
        this.mRecyclerView = mRecyclerView;
        this.mVideoFeatureItems = mVideoFeatureItems;
        this.mPicFeatureItems = mPicFeatureItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_feature_item, parent, false);
        ProductFeatureItemAdapter.ProductFeatureViewHolder viewHolder = new ProductFeatureItemAdapter.ProductFeatureViewHolder(mRecyclerView, itemView2, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductFeatureViewHolder productFeatureViewHolder = (ProductFeatureViewHolder) holder;
        int adapterPosition = holder.getAdapterPosition();
        productFeatureViewHolder.position = adapterPosition;

        // Video items come first, followed by picture items
        if (mVideoFeatureItems != null && adapterPosition < mVideoFeatureItems.size()) {
            // Positions below the video count index straight into the video list; with 3 videos,
            // position 2 is the third video.
            final TvItemFeatureVideo videoItem = mVideoFeatureItems.get(adapterPosition);
            productFeatureViewHolder.featureNameTv.setText(videoItem.getVideoTitle());
            productFeatureViewHolder.featureIconIv.setImageResource(R.drawable.icon_feature_type_video);
            // The handler is replaced on every bind, so a reused row reports the entry it shows
            // now, captured in the final local.
            productFeatureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onFeatureItemClickListener) {
                        onFeatureItemClickListener.onFeatureVideoClick(videoItem);
                    }
                }
            });
        }

        // The offset for info entries: with 3 videos and 2 info entries, position 4 maps to info
        // index 4 - 3 = 1. The two branches never both run, since one needs a position below
        // videoCount and the other a position at or above it.
        int videoCount = mVideoFeatureItems != null ? mVideoFeatureItems.size() : 0;
        if (adapterPosition >= videoCount && mPicFeatureItems != null) {
            final TvItemFeatureInfo picItem = mPicFeatureItems.get(adapterPosition - videoCount);
            productFeatureViewHolder.featureNameTv.setText(picItem.getInfoTitle());
            productFeatureViewHolder.featureIconIv.setImageResource(R.drawable.icon_feature_type_pic);
            productFeatureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onFeatureItemClickListener) {
                        onFeatureItemClickListener.onFeatureInfoClick(picItem);
                    }
                }
            });
        }

        // Rows without params get match-parent by wrap-content; each row then gets the dp_10
        // dimension as its bottom margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productFeatureViewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = productFeatureViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        productFeatureViewHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // Sum of both list sizes, skipping a null list; 3 videos and a null info list give 3.
        int count = 0;
        if (mVideoFeatureItems != null) {
            count += mVideoFeatureItems.size();
        }
        if (mPicFeatureItems != null) {
            count += mPicFeatureItems.size();
        }
        return count;
    }

    class ProductFeatureViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        ImageView featureIconIv;
        TextView featureNameTv;

        ProductFeatureViewHolder(BaseRecyclerView mRecyclerView, View itemView, int viewType) {
            super(mRecyclerView, itemView, viewType);
            featureNameTv = itemView.findViewById(R.id.tv_feature_text);
            featureIconIv = itemView.findViewById(R.id.iv_feature_type_icon);
        }
    }

    /**
     * Click callback: onFeatureVideoClick for video rows, onFeatureInfoClick for info rows.
     */
    public interface OnFeatureItemClickListener {
        void onFeatureVideoClick(TvItemFeatureVideo item);

        void onFeatureInfoClick(TvItemFeatureInfo item);
    }

    /**
     * Can be set even after binding, because row click handlers read this field when clicked, not
     * when bound.
     */
    public void setOnFeatureItemClickListener(ProductFeatureItemAdapter.OnFeatureItemClickListener onFeatureItemClickListener) {
        this.onFeatureItemClickListener = onFeatureItemClickListener;
    }
}
