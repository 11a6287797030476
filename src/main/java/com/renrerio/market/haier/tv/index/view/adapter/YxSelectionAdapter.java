/*
 * Shows selection entries in a RecyclerView, with optional header rows drawn from the base
 * adapter's header data and regular rows bound from YxSelectionListBean items. createView picks
 * the header or the item layout by view type. When the RecyclerView uses a GridLayoutManager,
 * header rows span the full width. Each row takes its picture and title from the first entry of
 * its content list. A click reports the bean's start position and a gained focus reports the
 * holder's layout position, both through the optional listener; the header shows up to three
 * pictures instead of one.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.ItemYxSelectionBinding;
import com.renrerio.market.haier.tv.databinding.ItemYxSelectionHeaderBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;
import com.renrerio.market.lib.bean.yx.YxSelectionListBean;

import java.util.List;

public class YxSelectionAdapter extends BaseAdapter<YxSelectionListBean, BaseHolder<ItemYxSelectionBinding>> {
    /**
     * Binding from the most recent header inflation in createView; bindHeader writes into this
     * binding rather than into the holder it receives, so it must be set before any header is
     * bound.
     */
    private ItemYxSelectionHeaderBinding headerBinding;

    @Override
    public BaseHolder createView(LayoutInflater from, ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            // The header layout id comes from the base adapter; keeping the binding here is what
            // lets bindHeader reach imageOne to imageThree later.
            headerBinding = DataBindingUtil.inflate(from, mHeaderLayoutId, parent, false);
            return new HeadPicHolder(headerBinding);
        } else {
            ItemYxSelectionBinding binding = DataBindingUtil.inflate(from, R.layout.item_yx_selection, parent, false);
            BaseHolder<ItemYxSelectionBinding> holder = new BaseHolder<>(binding);
            return holder;
        }
    }

    /**
     * May stay null; every callback below checks it before calling, so rows still bind and animate
     * without a listener.
     */
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(YxSelectionAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //处理如果有header，让header独占一行
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets a span lookup; with any other layout manager, header rows
        // are laid out like ordinary rows.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3 and one header row, position 0 returns 3 and takes
                    // the whole first row, while positions 1, 2 and 3 return 1 each and share the
                    // next row.
                    return isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Raw BaseHolder so it can be returned from createView next to the typed item holders.
     */
    public class HeadPicHolder extends BaseHolder {

        public HeadPicHolder(@NonNull ItemYxSelectionHeaderBinding headerView) {
            super(headerView);
        }
    }

    public boolean isHeader(int position) {
        // A position is a header only inside the range 0 to size minus 1 of mHeadDatas. With one
        // header entry, only position 0 is true, while -1 and 1 are false; a null list gives false
        // everywhere.
        return position >= 0 && mHeadDatas != null && position < mHeadDatas.size();
    }

    @Override
    public void bindHolder(BaseHolder<ItemYxSelectionBinding> holder, YxSelectionListBean yxSelectionInfoBean) {
        // Only the first content entry is shown on a regular row. With a null or empty list, the
        // title is hidden and the image is not rebound.
        if (yxSelectionInfoBean.getContentList() != null && yxSelectionInfoBean.getContentList().size() > 0) {
            // A non-empty video cover URL wins over the picture URL.
            if (!TextUtils.isEmpty(yxSelectionInfoBean.getContentList().get(0).getVideoCoverUrl())) {
                ImageUtil.bindYx(mContext, holder.itemBinding.image, yxSelectionInfoBean.getContentList().get(0).getVideoCoverUrl());
            } else {
                ImageUtil.bindYx(mContext, holder.itemBinding.image, yxSelectionInfoBean.getContentList().get(0).getPictureUrl());
            }
            // Visibility is set in both branches because RecyclerView reuses holders, and a title
            // hidden for one row would otherwise stay hidden for the next.
            if (TextUtils.isEmpty(yxSelectionInfoBean.getContentList().get(0).getTitle())) {
                holder.itemBinding.tvContentTitle.setVisibility(View.GONE);
            } else {
                holder.itemBinding.tvContentTitle.setVisibility(View.VISIBLE);
                holder.itemBinding.tvContentTitle.setText(yxSelectionInfoBean.getContentList().get(0).getTitle());
            }
        } else {
            holder.itemBinding.tvContentTitle.setVisibility(View.GONE);
        }
        holder.itemBinding.tvDescribe.setText(yxSelectionInfoBean.getDescription());
        if (TextUtils.isEmpty(yxSelectionInfoBean.getTitle())) {
            holder.itemBinding.tvSceneTitle.setVisibility(View.GONE);
        } else {
            holder.itemBinding.tvSceneTitle.setVisibility(View.VISIBLE);
            holder.itemBinding.tvSceneTitle.setText(yxSelectionInfoBean.getTitle());
        }

        // The returned click listener wraps both callbacks; a click sends the bean's start
        // position, not the adapter position.
        holder.itemBinding.itemView.setOnClickListener(KeyEventBus.clickAnimNoPadding(holder.itemBinding.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(yxSelectionInfoBean.getStartPosition());
                }
            }
        }, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The play label switches color and gradient background with focus, so the focused
                // row stands out.
                holder.itemBinding.tvPlay.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.syn_brand_selected : R.color.color_151582));
                holder.itemBinding.tvPlay.setBackgroundResource(hasFocus ? R.drawable.bg_gradient_horizontal_e3af77_to_ffeabb_corner25 : R.drawable.bg_gradient_horizontal_d0e9ff_to_f6fbff_corner25);
                if (hasFocus) {
                    if (onItemClickListener != null) {
                        // The position is read when focus arrives, so it matches the current
                        // layout rather than the position at bind time, and it counts header rows.
                        onItemClickListener.onItemSelected(v, holder.getLayoutPosition());
                    }
                }
            }
        }));
    }

    @Override
    public void bindHeader(BaseHolder<ItemYxSelectionBinding> holder) {
        super.bindHeader(holder);
        // Only the first header entry is used, cast to YxSelectionListBean, so mHeadDatas must
        // hold that type at index 0.
        YxSelectionListBean yxSelectionInfoBean = (YxSelectionListBean) mHeadDatas.get(0);
        // All three pictures are reset first so that a rebind with fewer entries leaves no stale
        // picture; INVISIBLE keeps their space.
        headerBinding.imageOne.setVisibility(View.INVISIBLE);
        headerBinding.imageTwo.setVisibility(View.INVISIBLE);
        headerBinding.imageThree.setVisibility(View.INVISIBLE);
        List<YxSelectionInfoBean> contentList = yxSelectionInfoBean.getContentList();
        if (contentList != null && contentList.size() > 0) {
            headerBinding.imageOne.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(yxSelectionInfoBean.getContentList().get(0).getVideoCoverUrl())) {
                ImageUtil.bindYx(mContext, headerBinding.imageOne, yxSelectionInfoBean.getContentList().get(0).getVideoCoverUrl());
            } else {
                ImageUtil.bindYx(mContext, headerBinding.imageOne, yxSelectionInfoBean.getContentList().get(0).getPictureUrl());
            }
            // With two content entries, imageOne and imageTwo become visible and imageThree stays
            // invisible; three or more entries show all three.
            if (contentList.size() > 1) {
                headerBinding.imageTwo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(yxSelectionInfoBean.getContentList().get(1).getVideoCoverUrl())) {
                    ImageUtil.bindYx(mContext, headerBinding.imageTwo, yxSelectionInfoBean.getContentList().get(1).getVideoCoverUrl());
                } else {
                    ImageUtil.bindYx(mContext, headerBinding.imageTwo, yxSelectionInfoBean.getContentList().get(1).getPictureUrl());
                }
            }
            if (contentList.size() > 2) {
                headerBinding.imageThree.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(yxSelectionInfoBean.getContentList().get(2).getVideoCoverUrl())) {
                    ImageUtil.bindYx(mContext, headerBinding.imageThree, yxSelectionInfoBean.getContentList().get(2).getVideoCoverUrl());
                } else {
                    ImageUtil.bindYx(mContext, headerBinding.imageThree, yxSelectionInfoBean.getContentList().get(2).getPictureUrl());
                }
            }
            // The header title, like a regular row's, comes only from the first content entry.
            if (TextUtils.isEmpty(yxSelectionInfoBean.getContentList().get(0).getTitle())) {
                headerBinding.tvContentTitle.setVisibility(View.GONE);
            } else {
                headerBinding.tvContentTitle.setVisibility(View.VISIBLE);
                headerBinding.tvContentTitle.setText(yxSelectionInfoBean.getContentList().get(0).getTitle());
            }
        } else {
            headerBinding.tvContentTitle.setVisibility(View.GONE);
        }

        headerBinding.tvDescribe.setText(yxSelectionInfoBean.getDescription());

        headerBinding.itemView.setOnClickListener(KeyEventBus.clickAnimNoPadding(headerBinding.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(yxSelectionInfoBean.getStartPosition());
                }
            }
        }, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                headerBinding.tvPlay.setTextColor(mContext.getResources().getColor(hasFocus ? R.color.syn_brand_selected : R.color.color_151582));
                headerBinding.tvPlay.setBackgroundResource(hasFocus ? R.drawable.bg_gradient_horizontal_e3af77_to_ffeabb_corner25 : R.drawable.bg_gradient_horizontal_d0e9ff_to_f6fbff_corner25);

                if (hasFocus) {
                    if (onItemClickListener != null) {
                        // The holder passed to bindHeader supplies the position, while the views
                        // changed above belong to headerBinding.
                        onItemClickListener.onItemSelected(v, holder.getLayoutPosition());
                    }
                }
            }
        }));
    }

    /**
     * onItemClick receives a bean's start position; onItemSelected receives the focused view and
     * its layout position.
     */
    public interface onItemClickListener {
        void onItemClick(int position);

        void onItemSelected(View view, int postion);
    }
}
