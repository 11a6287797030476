/*
 * Shows scenery photos in a BaseRecyclerView. Each row loads its image with Glide using rounded
 * corners, shows the description, and shows a play overlay only when the item has a video code.
 * Each bind also sets the row's bottom margin and records the adapter position on the holder.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.SceneryBean;

import java.util.ArrayList;

/**
 * 产品详情里的用户实景图（有视频的显示播放标识）
 */
public class ProductSceneryAdapter extends BaseRecyclerViewAdapter {
    /**
     * Kept for the holder constructor and as the context for Glide.
     */
    private BaseRecyclerView mRecyclerView;
    private ArrayList<SceneryBean> mSceneryList;

    public ProductSceneryAdapter(BaseRecyclerView recyclerView, ArrayList<SceneryBean> sceneryList) {
        mRecyclerView = recyclerView;
        mSceneryList = sceneryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_scenery, parent, false);
        return new SceneryHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is read from the holder and stored on it, and that same value
        // indexes the list.
        int position2 = holder.getAdapterPosition();
        SceneryHolder itemHolder = (SceneryHolder) holder;
        itemHolder.position = position2;

        SceneryBean item = mSceneryList.get(position2);
        itemHolder.descriptionTv.setText(item.getDescription());
        // TextUtils.isEmpty treats both a null and an empty code as no video, and GONE hides the
        // overlay so it takes no space.
        itemHolder.videoPlayFl.setVisibility(TextUtils.isEmpty(item.getVideoCode()) ? View.GONE : View.VISIBLE);
        // The corner radius comes from the dp_4 dimension resource; DiskCacheStrategy.RESOURCE
        // caches the transformed image, so a reload can reuse the rounded result from disk.
        Glide.with(mRecyclerView.getContext())
                .load(item.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(itemHolder.picIv);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // A row without layout params gets MATCH_PARENT width and WRAP_CONTENT height before the
        // margin is applied.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        // setLayoutParams is called even when the existing object was edited, so the new bottom
        // margin takes effect.
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // mSceneryList must be non-null, because the count is read from it directly.
        return mSceneryList.size();
    }

    class SceneryHolder extends BaseRecyclerViewHolder {
        ImageView picIv;
        FrameLayout videoPlayFl;
        TextView descriptionTv;

        SceneryHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            // recyclerView and viewType are passed to the base holder unchanged.
            super(recyclerView, itemView, viewType);
            picIv = itemView.findViewById(R.id.iv_isp_pic);
            videoPlayFl = itemView.findViewById(R.id.fy_video_play_scenery_photo);
            descriptionTv = itemView.findViewById(R.id.tv_isp_description);
        }
    }
}
