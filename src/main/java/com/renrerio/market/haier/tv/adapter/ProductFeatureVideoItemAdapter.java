/*
 * Shows a list of feature videos, each row with a title and a preview picture loaded by Glide, and
 * reports clicks through its own single-method listener. When a row gains focus, its inner frame
 * gets a small left, right and top margin, which it loses again when focus leaves.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;

import java.util.List;

public class ProductFeatureVideoItemAdapter extends BaseRecyclerViewAdapter {
    /**
     * Read by adapter position; a null or empty list gives zero rows, so no row is ever bound for
     * it.
     */
    private List<TvItemFeatureVideo> mVideoFeatureItems;
    private BaseRecyclerView mRecyclerView;
    private ProductFeatureVideoItemAdapter.OnFeatureItemClickListener onFeatureItemClickListener;

    public ProductFeatureVideoItemAdapter(BaseRecyclerView mRecyclerView, List<TvItemFeatureVideo> mVideoFeatureItems) {
        this.mRecyclerView = mRecyclerView;
        this.mVideoFeatureItems = mVideoFeatureItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_feature_item_video, parent, false);
        ProductFeatureVideoItemAdapter.ProductFeatureViewHolder viewHolder = new ProductFeatureVideoItemAdapter.ProductFeatureViewHolder(mRecyclerView, itemView2, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductFeatureViewHolder productFeatureViewHolder = (ProductFeatureViewHolder) holder;
        // The position comes from getAdapterPosition and is also written to the base holder's
        // position field in the same expression.
        int adapterPosition = productFeatureViewHolder.position = holder.getAdapterPosition();
        final TvItemFeatureVideo videoItem = mVideoFeatureItems.get(adapterPosition);
        productFeatureViewHolder.featureNameTv.setText(videoItem.getVideoTitle());

        // skipMemoryCache(true) keeps these pictures out of Glide's memory cache, so a rebound row
        // loads its picture again instead of taking it from memory.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true);

        // Loaded as a drawable rather than a bitmap, which the cross-fade transition needs in
        // order to play as the picture appears.
        Glide.with(productFeatureViewHolder.itemView.getContext())
                .load(videoItem.getVideoPictureUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .into(productFeatureViewHolder.featureIconIv);

        // Replaced on every bind; the handler reads the listener field at click time, so a
        // listener set later still receives clicks.
        productFeatureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onFeatureItemClickListener) {
                    onFeatureItemClickListener.onFeatureVideoClick(videoItem);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and for an empty one; the null check keeps a null list
        // from throwing.
        if (null != mVideoFeatureItems && 0 != mVideoFeatureItems.size()) {
            return mVideoFeatureItems.size();
        }
        return 0;
    }

    class ProductFeatureViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        ImageView featureIconIv;
        TextView featureNameTv;
        /**
         * The frame whose margins change with focus; it is found once per holder.
         */
        FrameLayout fyItemProductFeature;

        ProductFeatureViewHolder(BaseRecyclerView mRecyclerView, View itemView, int viewType) {
            super(mRecyclerView, itemView, viewType);
            featureNameTv = itemView.findViewById(R.id.tv_feature_video_text);
            featureIconIv = itemView.findViewById(R.id.iv_feature_type_video);
            fyItemProductFeature = itemView.findViewById(R.id.fy_item_product_feature);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The base handler runs first, then the frame's margins are adjusted.
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                // The cast requires the frame's parent to be a LinearLayout; any other parent
                // would make it throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fyItemProductFeature.getLayoutParams();
                // When focused, the left, right and top margins take the dp_2 dimension; the
                // bottom margin is left as it is.
                layoutParams.leftMargin = v.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                layoutParams.rightMargin = v.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                layoutParams.topMargin = v.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                fyItemProductFeature.setLayoutParams(layoutParams);
            } else {
                // When unfocused, the same three margins go back to zero, undoing the focused
                // state.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fyItemProductFeature.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.topMargin = 0;
                fyItemProductFeature.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Single callback for a clicked video row.
     */
    public interface OnFeatureItemClickListener {
        void onFeatureVideoClick(TvItemFeatureVideo item);

    }

    public void setOnFeatureItemClickListener(ProductFeatureVideoItemAdapter.OnFeatureItemClickListener onFeatureItemClickListener) {
        this.onFeatureItemClickListener = onFeatureItemClickListener;
    }
}
