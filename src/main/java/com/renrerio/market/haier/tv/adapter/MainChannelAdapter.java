/*
 * Binds a grid of channel posters: each cell loads its poster through Glide with rounded corners,
 * takes its poster and cell size from dimension resources, and overlaps its neighbours through
 * negative top margins set by its place in its span group. Cells at the end of each span group
 * also show a reflection image below the poster. When a load fails, channel type 0 gets a plain
 * background and other types get a bundled poster. The reflection is rebuilt 200 ms after each
 * outcome from whatever the poster view then shows.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.utils.JSHUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * Description: 主要是展示栏目图片
 */
public class MainChannelAdapter extends BaseRecyclerViewAdapter {
    /**
     * Must use a GridLayoutManager; binding casts its manager and uses the span count for every
     * margin and shadow rule.
     */
    private BaseRecyclerView mRecyclerView;
    /**
     * One channel per cell, read by adapter position.
     */
    private ArrayList<ChannelInfo> mMainChannels;

    public MainChannelAdapter(BaseRecyclerView recyclerView, ArrayList<ChannelInfo> mainChannels) {
        mRecyclerView = recyclerView;
        mMainChannels = mainChannels;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_channel, viewGroup, false);
        MainChannelViewHolder holder = new MainChannelViewHolder(mRecyclerView, itemView, i);
        holder.itemView.setClickable(true);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MainChannelViewHolder holder = (MainChannelViewHolder) viewHolder;
        final LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.channelPosterIv.getLayoutParams();
        final GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // The adapter position is captured for the Glide callbacks and stored in holder.position,
        // which setShadow reads when its delayed run comes.
        final int adapterPosition = viewHolder.getAdapterPosition();
        holder.position = adapterPosition;
        // Memory cache is skipped for posters, so each bind loads again from disk cache or source;
        // the placeholder shows until the load ends.
        Glide.with(mRecyclerView.getContext())
                .load(mMainChannels.get(adapterPosition).getPosterImgPath())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(AutoUtils.getPercentWidthSize(8))).skipMemoryCache(true).placeholder(R.drawable.ic_default_img))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        //根据栏目的类型加载不同的默认图片
                        if (mMainChannels.get(adapterPosition).getType() == 0) {
                            // For type 0 the poster only gets a plain background and its
                            // reflection; other types go to loadDefaultImage.
                            holder.channelPosterIv.setBackgroundResource(R.drawable.common_img_bg);
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setShadow(holder, layoutManager, lParams);
                                }
                            }, 200);
                        } else {

                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadDefaultImage(holder, layoutManager, lParams, mMainChannels.get(adapterPosition).getType());
                                }
                            }, 200);

                        }
                        // Returning false lets Glide still apply its normal failure handling to
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setShadow(holder, layoutManager, lParams);
                            }
                        }, 200);

                        // A transparent background replaces any fallback background a recycled
                        // view may keep from an earlier failed load.
                        holder.channelPosterIv.setBackgroundResource(R.drawable.common_img_transparent);
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.channelPosterIv);

        //计算itemView的高度
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        // Both poster sides are dimension resources in pixels, passed once more through AutoUtils
        // width scaling.
        lParams.width = AutoUtils.getPercentWidthSize(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.main_channel_item_rcl_width));
        lParams.height = AutoUtils.getPercentWidthSize(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.main_channel_item_rcl_height));
        holder.channelPosterIv.setLayoutParams(lParams);

        // Cells are grouped by span count: the last in each group shows the shadow and grows by
        // twice the shadow height, and every cell but a group's first moves up. With span count 3,
        // index 0 gets top margin 0, index 1 gets -28 scaled, index 2 gets -56 scaled plus the
        // shadow, and index 3 starts a new group at 0.
        if ((adapterPosition + 1) % layoutManager.getSpanCount() == 0) {
            holder.shadowIv.setVisibility(View.VISIBLE);
            layoutParams.height = lParams.height + AutoUtils.getPercentWidthSize(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.main_channel_item_shadow_height) * 2);
            layoutParams.topMargin = AutoUtils.getPercentWidthSize(56) * -1;
        } else {
            if (adapterPosition % layoutManager.getSpanCount() == 0) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = AutoUtils.getPercentWidthSize(28) * -1;
            }
            holder.shadowIv.setVisibility(View.GONE);
            layoutParams.height = lParams.height;
        }
        // Only the first span group has no left margin; every later cell gets the
        // main_channel_item_margin_left spacing.
        if (adapterPosition >= layoutManager.getSpanCount()) {
            layoutParams.leftMargin = AutoUtils.getPercentWidthSize(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.main_channel_item_margin_left));
        } else {
            layoutParams.leftMargin = 0;
        }

        // The cell ends up 16 scaled height units taller and 16 scaled width units wider than the
        // size computed above.
        layoutParams.height += AutoUtils.getPercentHeightSize(16);
        layoutParams.width = lParams.width + AutoUtils.getPercentWidthSize(16);
        holder.itemView.setLayoutParams(layoutParams);
    }

    /**
     * Fallback for failed loads of non-zero types: type 1 and type 2 each map to a bundled asset
     * poster, and any other type leaves the path empty.
     */
    private void loadDefaultImage(MainChannelViewHolder holder, GridLayoutManager layoutManager, LinearLayout.LayoutParams params, int type) {
        String imgPath = "";
        if (type == 1) {
            imgPath = "file:///android_asset/images/promotion_platform_poster.jpg";
        } else if (type == 2) {
            imgPath = "file:///android_asset/images/promotion_shop_poster.jpg";
        }
        // Asset posters keep the memory cache and use the RESOURCE disk strategy, which caches the
        // transformed result.
        Glide.with(mRecyclerView.getContext())
                .load(imgPath)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(AutoUtils.getPercentWidthSize(8))).
                        placeholder(R.drawable.ic_default_img).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.channelPosterIv);
        // The reflection is rebuilt 200 ms after this load starts, not after it ends, so it is
        // taken from whatever the poster shows at that moment.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setShadow(holder, layoutManager, params);
            }
        }, 200);
    }

    @Override
    public int getItemCount() {
        return mMainChannels.size();
    }

    /**
     * Checks the span rule again against holder.position at run time, since the delayed call may
     * reach a holder rebound to another cell; cells at a group's end get the bitmap
     * JSHUtils.createReflection returns for the poster at its set size, and others hide the
     * shadow.
     */
    private void setShadow(MainChannelViewHolder holder, GridLayoutManager layoutManager, LinearLayout.LayoutParams lParams) {
        if ((holder.position + 1) % layoutManager.getSpanCount() == 0) {
            holder.shadowIv.setVisibility(View.VISIBLE);
            //设置倒影的图片
            holder.shadowIv.setImageBitmap(JSHUtils.createReflection(holder.channelPosterIv, lParams.width, lParams.height));
        } else {
            holder.shadowIv.setVisibility(View.GONE);
        }
    }

    class MainChannelViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {

        ImageView channelPosterIv;
        ImageView shadowIv;
        LinearLayout channelPosterBgLl;

        MainChannelViewHolder(BaseRecyclerView recyclerView, View itemView, int position) {
            super(recyclerView, itemView, position);
            channelPosterIv = itemView.findViewById(R.id.iv_channel_poster);
            shadowIv = itemView.findViewById(R.id.iv_item_shadow);
            channelPosterBgLl = itemView.findViewById(R.id.ll_channel_poster);
        }

        /**
         * The focus frame is swapped on the poster container, guarded against a layout that lacks
         * that view.
         */
        @Override
        @Instrumented
        public void onFocusChange(View v, boolean hasFocus) {
            VdsAgent.onFocusChange(this, v, hasFocus);
            super.onFocusChange(v, hasFocus);
            if (channelPosterBgLl != null) {
                if (hasFocus) {
                    channelPosterBgLl.setBackgroundResource(R.drawable.common_focus_focused_bg);
                } else {
                    channelPosterBgLl.setBackgroundResource(R.drawable.common_focus_normal_bg);
                }
            }
        }
    }
}
