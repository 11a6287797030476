/*
 * Shows photo cards from live-action list beans in a BaseRecyclerView, each card with a rounded
 * image, a description and a play marker. addData appends a further page and announces only the
 * inserted range. A click is forwarded to the listener set through setOnItemClickListener, using
 * the holder's adapter position at click time. On focus the card's background changes to a
 * highlight drawable, and it goes back to transparent when focus leaves, so remote-control
 * navigation is visible.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.RealSeeListBean;

import java.util.List;

public class AirWashingPhotoAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null until setOnItemClickListener is called. Clicks are ignored while it is null.
     */
    BaseRecyclerView.OnItemClickListener onItemClickListener;

    BaseRecyclerView mRecycler;

    /**
     * Held by reference and grown in place by addData.
     */
    List<RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean> list;

    public AirWashingPhotoAdapter(BaseRecyclerView mRecycler, List<RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean> list) {
        this.mRecycler = mRecycler;
        this.list = list;
    }

    public void addData(List<RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean> list) {
        // The parameter shadows the field, so after addAll the inserted range is computed from the
        // new total. For example, 10 existing items plus 5 new gives a size of 15, so the range
        // starts at 15 - 5 = 10 and covers 5 items.
        this.list.addAll(list);
        notifyItemRangeInserted(this.list.size() - list.size(), list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the recycler rather than the parent argument, with attachToRoot false.
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_air_washing_photo, mRecycler, false);
        AirWashingPhotoAdapter.AirWashingPhotoHolder wahsingHolder = new AirWashingPhotoHolder(mRecycler, view, viewType);
        return wahsingHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AirWashingPhotoAdapter.AirWashingPhotoHolder photoHolder = (AirWashingPhotoHolder) holder;
        // The bean is read by the holder's adapter position, not by the position argument.
        RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean bean = list.get(holder.getAdapterPosition());

        // The rounded-corner radius is the dp_1 dimension. Skipping the memory cache means each
        // bind loads the image again instead of reusing an in-memory bitmap.
        Glide.with(mRecycler.getContext())
                .load(bean.getImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1)))
                        .skipMemoryCache(true))
                .into(photoHolder.ivImg);

        // Existing layout params are reused. New ones, dp_180 wide with wrap-content height, are
        // created only when the view has none.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_180), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The margins are set on every bind, so recycled views keep the same spacing.
        layoutParams.rightMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_18);
        layoutParams.topMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_14);

        holder.itemView.setLayoutParams(layoutParams);

        photoHolder.tvDescription.setText(bean.getDescription());

        // Both branches are needed because a recycled holder may still show the play icon from its
        // previous item. The icon appears only when the video code is non-empty.
        if (TextUtils.isEmpty(bean.getVideoCode())) {
            photoHolder.ivVideo.setVisibility(View.GONE);
        } else {
            photoHolder.ivVideo.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind. The position is read when the click happens, so it
        // matches the item's current place.
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AirWashingPhotoAdapter.this.onItemClickListener != null) {
                    AirWashingPhotoAdapter.this.onItemClickListener.onItemClick(mRecycler, ((AirWashingPhotoHolder) holder).itemView, holder.getAdapterPosition());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setOnItemClickListener(BaseRecyclerView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class AirWashingPhotoHolder extends BaseRecyclerViewHolder {

        ImageView ivVideo;
        RelativeLayout parentView;
        ImageView ivImg;
        TextView tvDescription;

        public AirWashingPhotoHolder(@NonNull BaseRecyclerView recyclerView, @NonNull View itemView, int type) {
            super(recyclerView, itemView, type);

            parentView = itemView.findViewById(R.id.rel_parent);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivVideo = itemView.findViewById(R.id.iv_video_play_scenery_photo);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                parentView.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.side_white3));
            } else {
                parentView.setBackgroundColor(mRecycler.getContext().getResources().getColor(R.color.transparency));
            }
        }
    }
}
