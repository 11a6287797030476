/*
 * Shows a news feed in which category title rows and news rows share one list of Objects, with the
 * view type chosen by each element's class. News rows show a title, a poster, the content as plain
 * text, a date, and unread and video markers. In pad mode a row also shows a choice checkbox while
 * choice mode is on. Rows whose ids match a cached download record have the checkbox replaced by a
 * downloaded or downloading icon and have their selection cleared. After each bind, the row's
 * margins are set from its position and type.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.Html;
import android.text.TextUtils;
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
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.TvInformationCategory;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

public class NewsListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Type values returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int ITEM_CATEGORY = 0;
    private static final int ITEM_NEWS = 1;

    /**
     * Each element must be a TvInformationCategory or an InformationInfo; anything else fails the
     * cast in onBindViewHolder.
     */
    private ArrayList<Object> mNewsList;
    private BaseRecyclerView mRecyclerView;
    /**
     * Download records compared by id with each news row in pad mode.
     */
    private ArrayList<CachedNewsBean> mCachedNewsList;
    private boolean isChoiceMode;
    /**
     * Read once from resources; when false, setChoiceMode does nothing and no checkbox is ever
     * shown.
     */
    private boolean isPadMode;

    public NewsListAdapter(BaseRecyclerView recyclerView, ArrayList<Object> newsList, ArrayList<CachedNewsBean> cachedNewsBeans, boolean isChoice) {
        mRecyclerView = recyclerView;
        mNewsList = newsList;
        mCachedNewsList = cachedNewsBeans;
        isChoiceMode = isChoice;
        isPadMode = mRecyclerView.getResources().getBoolean(R.bool.isPadMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_title, parent, false);
            return new NewsCategoryTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_list, parent, false);
            return new NewsHolder(mRecyclerView, view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView;
        int adapterPosition = holder.getAdapterPosition();
        // The branch is chosen by holder class, which follows the type that getItemViewType
        // returned for this element.
        if (holder instanceof NewsCategoryTitleViewHolder) {
            NewsCategoryTitleViewHolder holder2 = (NewsCategoryTitleViewHolder) holder;
            itemView = holder2.itemView;
            TvInformationCategory group = (TvInformationCategory) mNewsList.get(adapterPosition);
            // The category name is put into the group_alias string resource.
            holder2.groupNameTv.setText(holder2.itemView.getResources().getString(R.string.group_alias, group.getCategoryName()));
        } else {
            InformationInfo newsBean = (InformationInfo) mNewsList.get(adapterPosition);
            NewsHolder holder1 = (NewsHolder) holder;
            itemView = holder1.itemView;
            holder1.position = adapterPosition;
            holder1.nameTv.setText(newsBean.getTitle());
            String titleUrl = newsBean.getPosterImg();
            // In offline pad mode the poster loads from its local file path. Otherwise a non-empty
            // URL is rewritten by JSHUtils.convertImgUrlZm with 400, and an empty one goes to
            // Glide unchanged.
            if (isPadMode && Configurations.isOfflineMode(mRecyclerView.getContext())) {
                String imgLocalPath = newsBean.getPosterImgLocal();
                titleUrl = "file://" + imgLocalPath;
            } else if (!TextUtils.isEmpty(titleUrl)) {
                titleUrl = JSHUtils.convertImgUrlZm(newsBean.getPosterImg(), 400);
            }
            // Loads as a bitmap with no transformation and caches the decoded resource on disk.
            Glide.with(itemView.getContext()).asBitmap().load(titleUrl).apply(new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder1.posterIv);
            // Read status 0 shows the unread marker.
            holder1.readStatusIv.setVisibility(newsBean.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
            // Html.fromHtml turns the content into text, then html2Text strips any tag-like text
            // that is left.
            holder1.contentTv.setText(html2Text(Html.fromHtml(newsBean.getNewsContent()).toString()));
            holder1.publishTimeTv.setText(newsBean.getReleaseTime());
            if (TextUtils.isEmpty(newsBean.getVideoId())) {
                holder1.videoTipIv.setVisibility(View.GONE);
            } else {
                holder1.videoTipIv.setVisibility(View.VISIBLE);
            }
            // The checkbox shows only in choice mode and reflects the item's selected flag; cached
            // download state may then override it.
            if (isPadMode) {
                holder1.choiceIv.setVisibility(isChoiceMode ? View.VISIBLE : View.GONE);
                if (newsBean.isSelected()) {
                    holder1.choiceIv.setImageResource(R.drawable.icon_checkbox_checked);
                } else {
                    holder1.choiceIv.setImageResource(R.drawable.icon_checkbox_normal);
                }
                // Reset to enabled first, because a recycled holder may have been disabled by an
                // earlier bind.
                holder1.itemView.setEnabled(true);
                // Every cached record is scanned for every row; records without information are
                // skipped.
                for (int i = 0; i < mCachedNewsList.size(); i++) {
                    if (mCachedNewsList.get(i).getInformation() != null) {
                        CachedNewsBean bean = mCachedNewsList.get(i);
                        if (newsBean.getId() == bean.getInformation().getId()) {
                            // Complete means the video is downloaded and the picture counts match.
                            // For example, 3 of 3 pictures with the video done shows the success
                            // icon, while 2 of 3 moves on to the next check.
                            if (bean.isVideoDownload() && bean.getDownloadPicCount() == bean.getTotalPicCount()) {
                                // In choice mode a cached row is disabled so it cannot be picked,
                                // and the selection is cleared on the bean itself.
                                holder1.itemView.setEnabled(!isChoiceMode);
                                holder1.choiceIv.setVisibility(View.VISIBLE);
                                holder1.choiceIv.setImageResource(R.drawable.icon_download_success);
                                newsBean.setSelected(false);
                            } else if (bean.getImgDownloadState() == 2 || bean.getVideoDownloadState() == 2) {
                                holder1.itemView.setEnabled(!isChoiceMode);
                                newsBean.setSelected(false);
                                holder1.choiceIv.setVisibility(View.VISIBLE);
                                holder1.choiceIv.setImageResource(R.drawable.icon_downloading);
                            }
                        }
                    }
                }
            } else {
                holder1.choiceIv.setVisibility(View.GONE);
            }
        }

        // Margins are set by position and type: the first row gets dp_102 at the top whatever its
        // type, later category rows get dp_8 at the top, and news rows get dp_10 at the top and
        // dp_25 at the bottom.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            // When the view has no params yet, WRAP_CONTENT params are created.
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        if (adapterPosition == 0) {
            lp.topMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_102);
        } else if (holder instanceof NewsCategoryTitleViewHolder) {
            lp.topMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        } else {
            lp.topMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
            lp.bottomMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25);
        }
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemViewType(int position) {
        // Category objects become title rows; any other element is treated as news.
        if (mNewsList.get(position) instanceof TvInformationCategory) {
            return ITEM_CATEGORY;
        }
        return ITEM_NEWS;
    }

    /**
     * Removes every sequence enclosed in angle brackets, then every tab and carriage return.
     */
    private String html2Text(String inputString) {
        return inputString.replaceAll("</?[^>]+>", "").replaceAll("<a>\\s*|\t|\r|\n</a>", "");//去除多余空行
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    /**
     * 设置选择模式
     *
     * @param isChoiceMode
     */
    public void setChoiceMode(boolean isChoiceMode) {
        // Ignored outside pad mode; otherwise every row rebinds so all checkboxes update.
        if (isPadMode) {
            this.isChoiceMode = isChoiceMode;
            notifyDataSetChanged();
        }
    }

    public boolean isChoiceMode() {
        return isChoiceMode;
    }

    /**
     * Views of one news row in item_news_list.
     */
    class NewsHolder extends BaseRecyclerViewHolder {
        TextView nameTv;
        ImageView posterIv;
        TextView contentTv;
        TextView publishTimeTv;
        ImageView videoTipIv;
        ImageView choiceIv;
        ImageView readStatusIv;

        NewsHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            nameTv = itemView.findViewById(R.id.tv_news_title);
            posterIv = itemView.findViewById(R.id.iv_news_poster);
            contentTv = itemView.findViewById(R.id.tv_news_content);
            publishTimeTv = itemView.findViewById(R.id.tv_news_publish_date);
            readStatusIv = itemView.findViewById(R.id.iv_read_status);
            videoTipIv = itemView.findViewById(R.id.iv_video_tip);
            choiceIv = itemView.findViewById(R.id.iv_choice);
        }
    }

    /**
     * Title rows are made unfocusable, so focus skips them and lands on news rows.
     */
    class NewsCategoryTitleViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView groupNameTv;

        NewsCategoryTitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setFocusableInTouchMode(false);
            this.itemView.setFocusable(false);
            groupNameTv = itemView.findViewById(R.id.tv_group_name);
        }
    }
}
