/*
 * Binds downloaded news items into rows that show a poster, a title, a group name, downloaded
 * video and picture counts, a selection checkbox, and download, update and clear buttons. The
 * choice mode decides which rows may be selected: none, only rows that can still download, or only
 * rows that can update. setChoiceMode changes the mode and rebinds the rows. Selection is stored
 * on each CachedNewsBean, and taps on the checkbox or the buttons are passed with the row position
 * to the OnItemButtonClickListener when one is set. The download button's label, enabled state and
 * visibility come from offline mode, network state and the item's image and video download states.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.utils.OnItemButtonClickListener;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.renrerio.market.lib.view.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 展示已下载资讯的列表
 */
public class CachedNewsAdapter extends BaseRecyclerViewAdapter {

    /**
     * No selection: the checkbox is hidden on every row, and each item that gets bound is marked
     * unselected.
     */
    private static final int MODE_NONE = 0;

    /**
     * Only items whose canDownload() is true can be selected; value 1 has no constant here and,
     * like any other unlisted value, falls through to the branch that shows the checkbox.
     */
    private static final int MODE_DOWNLOAD_ALL = 2;

    /**
     * Only items whose canUpdate() is true can be selected.
     */
    private static final int MODE_UPDATE_ALL = 3;

    private BaseRecyclerView mRecyclerView;

    /**
     * The caller's list, not a copy; its indexes are the positions reported to the listener.
     */
    private ArrayList<CachedNewsBean> mCachedNews;

    /**
     * Optional; each forwarded click checks it for null, so leaving it unset makes the buttons do
     * nothing.
     */
    private OnItemButtonClickListener mOnItemButtonClickListener;

    private int choiceMode;

    public CachedNewsAdapter(BaseRecyclerView mRecyclerView, ArrayList<CachedNewsBean> mCachedNews, int choiceMode) {
        this.mRecyclerView = mRecyclerView;
        this.mCachedNews = mCachedNews;
        this.choiceMode = choiceMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cached_product, parent, false);
        return new CachedNewsAdapter.CachedNewsHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position instead of the argument and stores it on the holder,
        // so the listeners created below report the row this holder was last bound to.
        position = holder.getAdapterPosition();
        final CachedNewsBean news = mCachedNews.get(position);
        final CachedNewsAdapter.CachedNewsHolder holder1 = (CachedNewsAdapter.CachedNewsHolder) holder;
        final View itemView = holder.itemView;
        holder1.position = position;

        // Binding writes the selection back: an item bound in mode none, or one not eligible for
        // the current mode, is set to unselected, so selections are cleared only on rows that
        // actually get bound.
        if (choiceMode == MODE_NONE) {
            holder1.checkBoxIv.setVisibility(View.INVISIBLE);
            news.setSelected(false);
        } else if (choiceMode == MODE_DOWNLOAD_ALL && news.canDownload() == false) {
            holder1.checkBoxIv.setVisibility(View.INVISIBLE);
            holder1.checkBoxIv.setEnabled(false);
            news.setSelected(false);
        } else if (choiceMode == MODE_UPDATE_ALL && news.canUpdate() == false) {
            holder1.checkBoxIv.setVisibility(View.INVISIBLE);
            holder1.checkBoxIv.setEnabled(false);
            news.setSelected(false);
        } else {
            holder1.checkBoxIv.setVisibility(View.VISIBLE);
            if (news.isSelected()) {
                holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_checked);
            } else {
                holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_normal);
            }
        }

        // Toggles the bean's flag, then forces it back to false when the item is not eligible for
        // the mode, so a tap on an ineligible row reports false to the listener; in mode none a
        // tap does nothing.
        holder1.checkBoxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choiceMode != MODE_NONE) {
                    news.setSelected(!news.isSelected());
                    if (choiceMode == MODE_DOWNLOAD_ALL && news.canDownload() == false) {
                        news.setSelected(false);
                    }
                    if (choiceMode == MODE_UPDATE_ALL && news.canUpdate() == false) {
                        news.setSelected(false);
                    }

                    if (news.isSelected()) {
                        holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_checked);
                    } else {
                        holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_normal);
                    }

                    if (mOnItemButtonClickListener != null) {
                        mOnItemButtonClickListener.onCheckboxClick(holder1.position, news.isSelected());
                    }
                }
            }
        });
        holder1.productNameTv.setText(news.getInformation().getTitle());
        holder1.channelNameTv.setText(news.getGroupName());

        // Hidden by default; only the online branch further down can show it, and only when
        // canUpdate() is true.
        holder1.updateProductTv.setVisibility(View.GONE);

        // Sets visibility from offline mode alone; the block further down sets it again, and that
        // result is the one the row keeps.
        if (Configurations.isOfflineMode(mRecyclerView.getContext())) {
            holder1.downloadProductTv.setVisibility(View.GONE);
        } else {
            holder1.downloadProductTv.setVisibility(View.VISIBLE);
        }

        holder1.downloadProductTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemButtonClickListener != null) {
                    mOnItemButtonClickListener.onDownloadButtonClick(holder1.position);
                }
            }
        });

        holder1.clearProductTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemButtonClickListener != null) {
                    mOnItemButtonClickListener.onClearButtonClick(holder1.position);
                }
            }
        });
        holder1.updateProductTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemButtonClickListener != null) {
                    mOnItemButtonClickListener.onUpdateButtonClick(holder1.position);
                }
            }
        });

        // At most one video is counted, so the video total is fixed at 1; for example a downloaded
        // video and 3 of 5 pictures give "视频 1/1个    图片 3/5张 ".
        int downloadVideoCount = news.isVideoDownload() ? 1 : 0;
        int totalPicCount = news.getTotalPicCount();
        int downloadPicCount = news.getDownloadPicCount();


        holder1.productDetailTv.setText("视频 " + downloadVideoCount + "/" + 1 + "个    图片 " + downloadPicCount + "/" + totalPicCount + "张 ");

        // Offline and without a network, the download button is hidden and the update button stays
        // hidden from the default above.
        if (Configurations.isOfflineMode(mRecyclerView.getContext()) &&
                JSHUtils.isNetworkConnected(mRecyclerView.getContext()) == false) {
            holder1.downloadProductTv.setVisibility(View.GONE);
        } else {
            // Starts from the enabled label, which the state checks below may hide or disable;
            // when no state matches, for example both states are 0, the enabled button remains.
            if (news.canDownload()) {
                holder1.downloadProductTv.setVisibility(View.VISIBLE);
                holder1.downloadProductTv.setText("下载");
                holder1.downloadProductTv.setEnabled(true);
                holder1.downloadProductTv.setBackgroundResource(R.drawable.download_manage_btn_bg_enabled);
                // download states: 2 = downloading, 3 = failed, 4 = completed
                if (news.getVideoDownloadState() == 4
                        || news.getImgDownloadState() == 4) {
                    // A completed state on either images or video hides the button, and it is
                    // checked before the downloading and failed states; so a video at 4 with
                    // images at 2 hides the button.
                    holder1.downloadProductTv.setVisibility(View.GONE);
                } else if (news.getImgDownloadState() == 2
                        || news.getVideoDownloadState() == 2) {
                    // Downloading and failed both disable the button and give it the disabled
                    // background, so it cannot be tapped again while in that state.
                    holder1.downloadProductTv.setText("下载中");
                    holder1.downloadProductTv.setEnabled(false);
                    holder1.downloadProductTv.setBackgroundResource(R.drawable.download_manage_btn_bg_unabled);
                } else if (news.getImgDownloadState() == 3
                        || news.getVideoDownloadState() == 3) {
                    holder1.downloadProductTv.setText("下载失败");
                    holder1.downloadProductTv.setEnabled(false);
                    holder1.downloadProductTv.setBackgroundResource(R.drawable.download_manage_btn_bg_unabled);
                }
            } else {
                holder1.downloadProductTv.setVisibility(View.GONE);
            }
            holder1.updateProductTv.setVisibility(news.canUpdate() ? View.VISIBLE : View.GONE);
        }

        // Loads the poster from its local path as a file URI, without resizing transforms, caching
        // the decoded resource on disk.
        Glide.with(itemView.getContext())
                .asBitmap()
                .load("file://" + news.getInformation().getPosterImgLocal())
                .apply(new RequestOptions()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(holder1.posterIv);

        // Margins are rewritten on every bind, so a recycled view that used to be last drops its
        // larger margin; for example with 4 items only position 3 gets the dp_15 bottom margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        params.topMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        params.bottomMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_3);

        if (position == getItemCount() - 1) {
            params.bottomMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_15);
        }
        itemView.setLayoutParams(params);
    }

    /**
     * Rebinds every row so checkbox visibility and the selection reset follow the new mode.
     */
    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
        notifyDataSetChanged();
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.mOnItemButtonClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mCachedNews.size();
    }

    /**
     * Looks up all child views once at creation; the layout is item_cached_product, the same one
     * inflated for products.
     */
    class CachedNewsHolder extends BaseRecyclerViewHolder {
        LinearLayout checkBoxLl;
        ImageView checkBoxIv;
        ImageView posterIv;
        TextView productNameTv;
        TextView channelNameTv;
        TextView productDetailTv;
        TextView clearProductTv;
        TextView updateProductTv;
        TextView downloadProductTv;

        CachedNewsHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            checkBoxLl = itemView.findViewById(R.id.ll_product_selected);
            checkBoxIv = itemView.findViewById(R.id.iv_product_selected);
            posterIv = itemView.findViewById(R.id.iv_product_poster);
            productNameTv = itemView.findViewById(R.id.tv_product_name);
            channelNameTv = itemView.findViewById(R.id.tv_product_channel);
            productDetailTv = itemView.findViewById(R.id.tv_product_detail);
            clearProductTv = itemView.findViewById(R.id.tv_item_clear);
            updateProductTv = itemView.findViewById(R.id.tv_item_update);
            downloadProductTv = itemView.findViewById(R.id.tv_item_download);
        }
    }

}
