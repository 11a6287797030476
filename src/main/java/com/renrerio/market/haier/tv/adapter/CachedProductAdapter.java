/*
 * Binds downloaded products into rows that show an image, the product name, a channel/group label,
 * downloaded versus total video and picture counts, a selection checkbox, and download, update and
 * clear buttons. The choice mode limits which rows show a usable checkbox, and setChoiceMode
 * changes the mode and rebinds the rows. Selection is stored on each CachedProductBean, and
 * checkbox and button taps go with the row position to the OnItemButtonClickListener when a
 * listener is set. The download button's state comes from offline mode, network state, the image
 * and video download states, and whether all media and the description are present.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.TextUtils;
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
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.utils.OnItemButtonClickListener;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.renrerio.market.lib.view.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 展示已下载商品的列表
 */
public class CachedProductAdapter extends BaseRecyclerViewAdapter {

    /**
     * No selection: the checkbox is hidden on every row, and each product that gets bound is
     * marked unselected.
     */
    private static final int MODE_NONE = 0;

    /**
     * Only products whose canDownload() is true show a checkbox; any value without a constant here
     * falls through to the branch that shows it.
     */
    private static final int MODE_DOWNLOAD_ALL = 2;

    /**
     * Only products whose canUpdate() is true show a checkbox.
     */
    private static final int MODE_UPDATE_ALL = 3;

    private BaseRecyclerView mRecyclerView;

    /**
     * The caller's list, not a copy; its indexes are the positions handed to the listener.
     */
    private ArrayList<CachedProductBean> mProducts;

    /**
     * Optional; each forwarded click checks it for null first.
     */
    private OnItemButtonClickListener mOnItemButtonClickListener;

    private int choiceMode;

    public CachedProductAdapter(BaseRecyclerView mRecyclerView, ArrayList<CachedProductBean> mProducts, int choiceMode) {
        this.mRecyclerView = mRecyclerView;
        this.mProducts = mProducts;
        this.choiceMode = choiceMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cached_product, parent, false);
        return new CachedProductHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position instead of the argument and stores it on the holder,
        // so the click listeners below report the row this holder was last bound to.
        position = holder.getAdapterPosition();
        final CachedProductBean product = mProducts.get(position);
        final CachedProductHolder holder1 = (CachedProductHolder) holder;
        final View itemView = holder.itemView;
        holder1.position = position;
        // Binding also clears the bean's selection when the mode is none or the product is not
        // eligible, so only rows that get bound lose their selection.
        if (choiceMode == MODE_NONE) {
            holder1.checkBoxIv.setVisibility(View.INVISIBLE);
            product.setSelected(false);
        } else if (choiceMode == MODE_DOWNLOAD_ALL && product.canDownload() == false) {
            holder1.checkBoxIv.setVisibility(View.INVISIBLE);
            holder1.checkBoxIv.setEnabled(false);
            product.setSelected(false);
        } else if (choiceMode == MODE_UPDATE_ALL && product.canUpdate() == false) {
            holder1.checkBoxIv.setVisibility(View.INVISIBLE);
            holder1.checkBoxIv.setEnabled(false);
            product.setSelected(false);
        } else {
            holder1.checkBoxIv.setVisibility(View.VISIBLE);
            // Re-enabled here because the ineligible branches disable it and holders are recycled
            // between rows.
            holder1.checkBoxIv.setEnabled(true);
            if (product.isSelected()) {
                holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_checked);
            } else {
                holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_normal);
            }
        }

        // Toggles the selection with no eligibility check, so the outcome depends only on the
        // previous flag; in mode none a tap does nothing.
        holder1.checkBoxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (choiceMode != MODE_NONE) {
                    product.setSelected(!product.isSelected());
                    if (product.isSelected()) {
                        holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_checked);
                    } else {
                        holder1.checkBoxIv.setImageResource(R.drawable.icon_checkbox_normal);
                    }

                    if (mOnItemButtonClickListener != null) {
                        mOnItemButtonClickListener.onCheckboxClick(holder1.position, product.isSelected());
                    }
                }
            }
        });
        holder1.productNameTv.setText(product.getProductDetail().getProductName());
        // Joins the two names with a slash, for example channel "A" and group "B" show as "A/B".
        holder1.channelNameTv.setText(product.getChannelName() + "/" + product.getGroupName());

        // Hidden by default; only the online branch further down can show it.
        holder1.updateProductTv.setVisibility(View.GONE);

        // The same offline-and-disconnected check is repeated further down, where the final
        // visibility is set.
        if (Configurations.isOfflineMode(mRecyclerView.getContext()) &&
                JSHUtils.isNetworkConnected(mRecyclerView.getContext()) == false) {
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

        // Counts show as downloaded over total; for example 2 of 2 videos and 3 of 5 pictures give
        // "视频 2/2个    图片 3/5张".
        int downloadVideoCount = product.getDownloadVideoCount();
        int totalVideoCount = product.getTotalVideoCount();
        int downloadPicCount = product.getDownloadPicCount();
        int totalPicCount = product.getTotalPicCount();

        holder1.productDetailTv.setText("视频 " + downloadVideoCount + "/" + totalVideoCount + "个    图片 " + downloadPicCount + "/" + totalPicCount + "张");

        // Offline and without a network, the download button is hidden and the update button stays
        // hidden from the default above.
        if (Configurations.isOfflineMode(mRecyclerView.getContext()) &&
                JSHUtils.isNetworkConnected(mRecyclerView.getContext()) == false) {
            holder1.downloadProductTv.setVisibility(View.GONE);
        } else {
            // Starts from the enabled label, which the state checks below may hide or disable;
            // when no state matches, the enabled button remains.
            if (product.canDownload()) {
                holder1.downloadProductTv.setVisibility(View.VISIBLE);
                holder1.downloadProductTv.setText("下载");
                holder1.downloadProductTv.setEnabled(true);
                holder1.downloadProductTv.setBackgroundResource(R.drawable.download_manage_btn_bg_enabled);
                // download states: 2 = downloading, 3 = failed, 4 = completed
                if (product.getVideoDownloadState() == 4
                        || product.getImgDownloadState() == 4) {
                    // A completed state hides the button only when every video and picture is
                    // downloaded, there is at least one picture, and the description is not empty;
                    // for example videos 2/2 and pictures 5/5 with a description hide it, while
                    // pictures 0/0 keep it visible and enabled.
                    if (downloadVideoCount == totalVideoCount && downloadPicCount == totalPicCount
                            && totalPicCount != 0 && !TextUtils.isEmpty(product.getProductDetail().getDescrContent())) {
                        holder1.downloadProductTv.setVisibility(View.GONE);
                    }
                } else if (product.getImgDownloadState() == 2
                        || product.getVideoDownloadState() == 2) {
                    // Downloading and failed both disable the button and give it the disabled
                    // background.
                    holder1.downloadProductTv.setText("下载中");
                    holder1.downloadProductTv.setEnabled(false);
                    holder1.downloadProductTv.setBackgroundResource(R.drawable.download_manage_btn_bg_unabled);
                } else if (product.getImgDownloadState() == 3
                        || product.getVideoDownloadState() == 3) {
                    holder1.downloadProductTv.setText("下载失败");
                    holder1.downloadProductTv.setEnabled(false);
                    holder1.downloadProductTv.setBackgroundResource(R.drawable.download_manage_btn_bg_unabled);
                }
            } else {
                holder1.downloadProductTv.setVisibility(View.GONE);
            }

            // Shown only in the online branch, and only when canUpdate() is true.
            holder1.updateProductTv.setVisibility(product.canUpdate() ? View.VISIBLE : View.GONE);
        }

        // The clear button is made visible on every bind, whatever the mode or download state.
        holder1.clearProductTv.setVisibility(View.VISIBLE);


        // Loads the product image from its local path as a file URI, without resizing transforms,
        // caching the decoded resource on disk.
        Glide.with(itemView.getContext())
                .asBitmap()
                .load("file://" + product.getProductDetail().getImgPathLocal())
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
        return mProducts.size();
    }

    /**
     * Looks up all child views once at creation; the ids match the layout inflated in
     * onCreateViewHolder.
     */
    class CachedProductHolder extends BaseRecyclerViewHolder {
        LinearLayout checkBoxLl;
        ImageView checkBoxIv;
        ImageView posterIv;
        TextView productNameTv;
        TextView channelNameTv;
        TextView productDetailTv;
        TextView clearProductTv;
        TextView updateProductTv;
        TextView downloadProductTv;

        CachedProductHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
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
