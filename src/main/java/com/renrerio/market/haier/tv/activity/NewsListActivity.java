/*
 * Displays news grouped by category, with a vertical category list on the left and a three-column
 * news grid on the right, and keeps the two in step as the user scrolls, selects or clicks. Each
 * pull-down refresh either reads categories from the local database (offline, non-TV) or requests
 * them from the server; both routes end in fixData2View, which flattens categories into header
 * rows followed by their items. Scrolling the grid relies on productRvScrolledDistance, which
 * tracks the grid's scroll offset, and on mGroups having the same category order as the headers in
 * newsInfoItemList. In pad mode a choice mode lets the user pick items to cache, and a handler
 * polls the cache table every five seconds while downloads run.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.NewsCategoryAdapter;
import com.renrerio.market.haier.tv.adapter.NewsListAdapter;
import com.renrerio.market.haier.tv.bean.CachedNewsBean;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.utils.NewsCacheUtils;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.bean.TvInformationCategory;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_news_list)
public class NewsListActivity extends BaseActivity implements HttpRequestCallBack {
    /**
     * Categories in display order, rebuilt by fixData2View; every category is added here, even one
     * with no items.
     */
    private ArrayList<TvInformationCategory> mGroups;
    /**
     * Category-and-items records as received, sorted by category sort value before they are
     * flattened.
     */
    private ArrayList<NewsInfo> newsList = new ArrayList<>();
    /**
     * Raw list shared with the grid adapter, holding TvInformationCategory header entries each
     * followed by that category's InformationInfo entries.
     */
    private ArrayList newsInfoItemList = new ArrayList();

    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;
    @ViewInject(R.id.prl_news_list)
    private PullToRefreshLayout newsListPrl;
    @ViewInject(R.id.iv_online_mode_icon)
    private ImageView onlineModeIconIv;
    @ViewInject(R.id.hsv_groups)
    private BaseRecyclerView mGroupsRv;
    @ViewInject(R.id.brv_news_list)
    private BaseRecyclerView newsListBrv;
    @ViewInject(R.id.tv_no_data)
    private TextView mNoDataTv;
    @ViewInject(R.id.ll_download_icon_container)
    private LinearLayout mDownloadIconContainerLl;
    @ViewInject(R.id.iv_download_icon)
    private ImageView mDownloadIconIv;
    @ViewInject(R.id.tv_download_icon)
    private TextView mDownloadIconTv;
    @ViewInject(R.id.ll_choice_banner)
    private LinearLayout mChoiceBannerLl;
    @ViewInject(R.id.tv_select_all)
    private TextView mSelectAllTv;
    @ViewInject(R.id.tv_selected_count)
    private TextView mSelectedCountTv;
    private NewsCategoryAdapter mGroupAdapter;
    private NewsListAdapter newsListAdapter;
    private LinearLayoutManager mGroupLayoutManager;
    private GridLayoutManager mNewsListLayoutManager;
    private NewsListActivity self;

    /**
     * Group row currently drawn as highlighted; its background and text colour are reset before
     * the next row is highlighted.
     */
    private View lastSelectedGroupItemView;

    /**
     * Sum of every vertical scroll delta on the grid, so it holds the grid's current offset from
     * the top in pixels.
     */
    private int productRvScrolledDistance = 0;

    private InformationDao mInformationDao;
    /**
     * Cache records passed to the grid adapter; the polling handler refills this same list object
     * instead of replacing it.
     */
    private ArrayList<CachedNewsBean> mCachedNewsList;

    private RefreshDownloadStateHandler refreshDownloadStateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        x.view().inject(this);
        JSHUtils.isDateOneBigger();
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/images/main_bg.webp"))
                .apply(new RequestOptions().skipMemoryCache(true))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mainBgIv);

        // Pad mode loads the cached items first and starts the five-second download-state poll,
        // removing any pending message so only one poll runs.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            mInformationDao = new InformationDao(this);
            //获取所有的已下载的资讯内容
            mCachedNewsList = mInformationDao.findAllCachedInformation();

            refreshDownloadStateHandler = new RefreshDownloadStateHandler(this);
            refreshDownloadStateHandler.removeMessages(1000);
            refreshDownloadStateHandler.sendEmptyMessageDelayed(1000, 5000);
        }

        newsListPrl.setPullDownEnable(true);
        newsListPrl.setPullUpEnable(false);
        newsListPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Offline mode on a non-TV device rebuilds from the local database; any other case
                // requests the list from the server, and its reply arrives in onLoadData.
                if (!getResources().getBoolean(R.bool.isTVMode) && Configurations.isOfflineMode(NewsListActivity.this)) {
                    newsList.clear();
                    newsList.addAll(mInformationDao.findNewsInfoList());
                    fixData2View();
                } else {
                    String body = JSHUtils.toJson("0000993", TAG, "onRefresh");
                    JSHRequests.getCategoryNewsList(self, self, 0, UUID.randomUUID().toString(), body);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        // The DAO and cache list are created here for every device type, because the adapter and
        // the choice-mode counters read them.
        mInformationDao = new InformationDao(this);
        mCachedNewsList = mInformationDao.findAllCachedInformation();
        newsListAdapter = new NewsListAdapter(newsListBrv, newsInfoItemList, mCachedNewsList, false);

        mNewsListLayoutManager = new GridLayoutManager(self, 3);
        // Header entries fill all three columns so each category starts on a new row; news items
        // take one column each.
        mNewsListLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (newsInfoItemList.get(position) instanceof TvInformationCategory) {
                    return mNewsListLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        newsListBrv.setLayoutManager(mNewsListLayoutManager);
        newsListBrv.setAdapter(newsListAdapter);

        // On TV, descendants get first refusal of focus so D-pad navigation lands on rows rather
        // than on the lists themselves.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            newsListBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mGroupsRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // Starts the first load through the same pull listener that a manual pull-down uses.
        newsListPrl.autoRefresh();

        mGroupLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGroupsRv.setLayoutManager(mGroupLayoutManager);
        mGroups = new ArrayList<>();
        mGroupAdapter = new NewsCategoryAdapter(mGroupsRv, mGroups);
        mGroupsRv.setAdapter(mGroupAdapter);

        initListeners();

        if (!Configurations.isOfflineMode(this)) {
            onlineModeIconIv.setImageResource(R.drawable.icon_online_mode);
        } else {
            onlineModeIconIv.setImageResource(R.drawable.icon_offline_mode);
        }

        // TV mode hides both the online/offline icon and the download entry point.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            onlineModeIconIv.setVisibility(View.GONE);
            mDownloadIconContainerLl.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        // Highlights a group row and keeps it centred vertically; the news grid and the key
        // handler also call this listener directly to move the highlight.
        mGroupAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                if (lastSelectedGroupItemView != null) {
                    lastSelectedGroupItemView.findViewById(R.id.ll_group_name_container).setBackgroundResource(R.drawable.channel_group_name_bg_normal);
                    ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name)).setTextColor(ContextCompat.getColor(NewsListActivity.this, R.color.channel_group_name_text_color_normal));
                }
                lastSelectedGroupItemView = itemView;
                // A null view only clears the old highlight, which happens when the target row is
                // not laid out.
                if (lastSelectedGroupItemView == null) return;

                lastSelectedGroupItemView.findViewById(R.id.ll_group_name_container).setBackgroundResource(R.drawable.channel_group_name_bg_focused);
                ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name)).setTextColor(ContextCompat.getColor(NewsListActivity.this, R.color.channel_group_name_text_color_selected));

                // Jumping the grid only when the row itself has focus stops grid-driven highlight
                // changes from scrolling the grid back.
                if (lastSelectedGroupItemView.hasFocus()) {
                    scrollProductRecyclerView(mGroupsRv.getSelectedPosition());
                }

                // Despite the X names these are vertical centres. A fully visible row near the top
                // uses its visible centre; a clipped row is measured from its visible edge. For
                // example, top 100, bottom 150 and height 100 gives a centre of 150; with the list
                // spanning 0 to 600, the list scrolls by 150 minus 300, that is 150 pixels up.
                Rect targetRect = new Rect();
                itemView.getGlobalVisibleRect(targetRect);
                int itemHeight = itemView.getHeight();
                int targetCentVisibleX = (targetRect.top + targetRect.bottom) / 2;
                int targetCentX;
                if ((targetRect.bottom - targetRect.top == itemHeight) && targetRect.top <= getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    targetCentX = targetCentVisibleX;
                } else {
                    if (targetRect.top == 0) {
                        targetCentX = targetRect.bottom - (itemHeight / 2);
                    } else {
                        targetCentX = targetRect.top + (itemHeight / 2);
                    }
                }

                Rect rvRect = new Rect();
                parent.getGlobalVisibleRect(rvRect);

                int rvCentX = (rvRect.top + rvRect.bottom) / 2;

                if (targetCentX != rvCentX) {
                    parent.smoothScrollBy(0, targetCentX - rvCentX);
                }
            }
        });

        // Only pad mode scrolls the grid on a group tap; TV mode scrolls it through focus-driven
        // selection.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            mGroupAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    scrollProductRecyclerView(position);
                }
            });
        }

        newsListAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // In choice mode a tap toggles the item's selected flag and refreshes the counters
                // and the grid instead of opening the item.
                if (newsListAdapter.isChoiceMode()) {
                    ((InformationInfo) newsInfoItemList.get(position)).setSelected(!((InformationInfo) newsInfoItemList.get(position)).isSelected());
                    refreshSelectedCount();
                    newsListAdapter.notifyDataSetChanged();
                } else {
                    // Outside choice mode the detail screen gets both the id and the whole item,
                    // and a click behaviour event records the item id and title.
                    Intent toNewsDetail = new Intent(self, NewsDetailActivity.class);
                    toNewsDetail.putExtra("id", ((InformationInfo) newsInfoItemList.get(position)).getId());
                    toNewsDetail.putExtra("INFO", ((InformationInfo) newsInfoItemList.get(position)));
                    startActivity(toNewsDetail);

                    JSONObject item = new JSONObject();
                    try {
                        item.put("item_id", ((InformationInfo) newsInfoItemList.get(position)).getId() + "");
                        item.put("item_name", ((InformationInfo) newsInfoItemList.get(position)).getTitle());
                        BehaviorUtil.addBehavior("news_detail_click", item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ((InformationInfo) newsInfoItemList.get(position)).setReadStatus(1);
                    // The item is marked read in memory and its unread badge is hidden on this
                    // view at once, without waiting for a rebind.
                    itemView.findViewById(R.id.iv_read_status).setVisibility(View.GONE);
                }
            }
        });

        if (getResources().getBoolean(R.bool.isTVMode)) {
            newsListAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(RecyclerView parent, View itemView, int position) {
                    // Walks back from the selected item to the nearest header to learn its
                    // category, then finds that category's index in mGroups. If either lookup
                    // fails, index 0 is used.
                    long categoryId = 0;
                    for (int i = position - 1; i >= 0; i--) {
                        if (newsInfoItemList.get(i) instanceof TvInformationCategory) {
                            categoryId = ((TvInformationCategory) newsInfoItemList.get(i)).getId();
                            break;
                        }
                    }
                    int targetIndex = 0;
                    for (int i = 0; i < mGroups.size(); i++) {
                        if (mGroups.get(i).getId() == categoryId) {
                            targetIndex = i;
                            break;
                        }
                    }
                    mGroupsRv.setSelectedPosition(targetIndex);
                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, mGroupsRv.getLayoutManager().findViewByPosition(targetIndex), targetIndex);

                    Rect targetRect = new Rect();
                    itemView.getGlobalVisibleRect(targetRect);
                    int itemHeight = itemView.getHeight();
                    int targetCentVisibleX = (targetRect.top + targetRect.bottom) / 2;
                    int targetCentX;
                    if ((targetRect.bottom - targetRect.top == itemHeight) && targetRect.top <= getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                        targetCentX = targetCentVisibleX;
                    } else {
                        if (targetRect.top == 0) {
                            targetCentX = targetRect.bottom - (itemHeight / 2);
                        } else {
                            targetCentX = targetRect.top + (itemHeight / 2);
                        }
                    }

                    Rect rvRect = new Rect();
                    parent.getGlobalVisibleRect(rvRect);

                    int rvCentX = (rvRect.top + rvRect.bottom) / 2;

                    // An item among the first four of the first category scrolls the grid to
                    // position 0, which brings the first header into view; other items are centred
                    // the same way as group rows.
                    if (position < 4 && targetIndex == 0) {
                        parent.smoothScrollToPosition(0);
                    } else if (targetCentX != rvCentX) {
                        parent.smoothScrollBy(0, targetCentX - rvCentX);
                    }
                }
            });
        }

        newsListBrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the category of the first fully visible entry is
                // highlighted. If that entry is a header, the entry after it is used, which is
                // always an item because headers are only added when the category has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = mNewsListLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        InformationInfo info = null;
                        if (newsInfoItemList.get(position) instanceof InformationInfo) {
                            info = (InformationInfo) newsInfoItemList.get(position);
                        } else {
                            info = (InformationInfo) newsInfoItemList.get(position + 1);
                        }
                        if (info != null) {
                            for (int i = 0; i < mGroups.size(); i++) {
                                if (mGroups.get(i).getId() == info.getCategoryId()) {
                                    View groupItemView = mGroupLayoutManager.findViewByPosition(i);
                                    if (groupItemView != null) {
                                        mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, groupItemView, i);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Summing every delta keeps the running offset that scrollProductRecyclerView
                // needs, since the layout manager gives no absolute offset here.
                productRvScrolledDistance += dy;
            }
        });
    }

    /**
     * Estimates the pixel offset of a group's header by adding up the heights of all earlier
     * groups. Each group counts as a header height plus ceil(items / 3) rows of fixed height. For
     * example, one earlier group of 7 items gives 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
     * The grid then scrolls by the difference from the tracked offset.
     */
    private void scrollProductRecyclerView(int groupPosition) {
        int firstVisibleItemPosition = ((GridLayoutManager) newsListBrv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        int totalOffsetY = 0;
        int totalItemCount = 0;
        for (int i = 0; i < groupPosition && i < mGroups.size(); i++) {
            TvInformationCategory group = mGroups.get(i);

            totalOffsetY += (getResources().getDimensionPixelOffset(R.dimen.dp_25) + getResources().getDimensionPixelOffset(R.dimen.dp_8));

            int lineCount = 0;
            int myCount = group.getInformationInfos().size();
            lineCount = myCount / 3;
            if (group.getInformationInfos().size() % 3 != 0) {
                lineCount++;
            }

            totalOffsetY += (getResources().getDimensionPixelOffset(R.dimen.dp_325) * lineCount + (getResources().getDimensionPixelOffset(R.dimen.dp_10) + getResources().getDimensionPixelOffset(R.dimen.dp_25)) * lineCount
                    + lineCount * getResources().getDimensionPixelOffset(R.dimen.dp_12));

            // Counts entries, not rows: one header plus the group's items, so it holds the adapter
            // position of the target group's header.
            totalItemCount++;
            totalItemCount += group.getInformationInfos().size();
        }

        // A first visible entry already inside the target group's items leaves the grid where it
        // is.
        if (firstVisibleItemPosition > totalItemCount && firstVisibleItemPosition < totalItemCount + 1 + mGroups.get(groupPosition).getInformationInfos().size()) {

        } else {
            // Group 0 scrolls back by the full tracked distance so the grid returns exactly to the
            // top.
            if (groupPosition == 0) {
                newsListBrv.smoothScrollBy(0, -1 * productRvScrolledDistance);
            } else {
                newsListBrv.smoothScrollBy(0, totalOffsetY - productRvScrolledDistance);
            }
        }
    }

    /**
     * Enters choice mode only when it is not already active, then greys the download icon and
     * preselects every item that is not fully downloaded.
     */
    @Event(R.id.ll_download_icon_container)
    private void downloadIconContainerClick(View view) {
        if (!newsListAdapter.isChoiceMode()) {
            newsListAdapter.setChoiceMode(true);
            mChoiceBannerLl.setVisibility(View.VISIBLE);
            mDownloadIconIv.setImageResource(R.drawable.icon_download_selected_unable);
            mDownloadIconTv.setTextColor(Color.parseColor("#c2beb9"));

            selectAllTv(null);
            refreshSelectedCount();
        }
    }

    @Event(R.id.tv_cancel_select)
    private void cancelSelectClick(View view) {
        // Leaves choice mode and restores the enabled download icon; item selected flags are left
        // as they are.
        newsListAdapter.setChoiceMode(false);
        mChoiceBannerLl.setVisibility(View.GONE);
        mDownloadIconIv.setImageResource(R.drawable.icon_download_selected_enable);
        mDownloadIconTv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Acts as a toggle. When selected items plus fully downloaded items already equal all items,
     * everything is cleared; otherwise everything is selected. Fully downloaded items always end
     * up unselected. For example, with 10 items, 3 downloaded and 7 selected, 7 + 3 = 10, so every
     * flag is cleared.
     */
    @Event(R.id.tv_select_all)
    private void selectAllTv(View view) {
        int count = getSelectedCount();
        int totalCount = getNewsInfoCount();

        for (int i = 0; i < newsInfoItemList.size(); i++) {
            Object item = newsInfoItemList.get(i);
            if (item instanceof InformationInfo) {
                InformationInfo info = (InformationInfo) item;
                info.setSelected(totalCount != count + getDownloadedCount());

                for (int j = 0; j < mCachedNewsList.size(); j++) {
                    if (mCachedNewsList.get(j).getInformation() == null) {
                        continue;
                    }
                    if (info.getId() == mCachedNewsList.get(j).getInformation().getId()) {
                        if (mCachedNewsList.get(j).isVideoDownload() && mCachedNewsList.get(j).getDownloadPicCount() == mCachedNewsList.get(j).getTotalPicCount()) {
                            info.setSelected(false);
                        }
                    }
                }
            }
        }

        newsListAdapter.notifyDataSetChanged();
        refreshSelectedCount();
    }

    @Event(R.id.tv_selected_count)
    private void selectCountClick(View view) {
        int count = 0;
        for (int i = 0; i < newsInfoItemList.size(); i++) {
            Object item = newsInfoItemList.get(i);
            if (item instanceof InformationInfo) {
                InformationInfo info = (InformationInfo) item;
                if (info.isSelected()) {
                    count++;
                }
            }
        }

        // With nothing selected only a toast is shown. Otherwise choice mode closes after 200 ms
        // and each selected item is handed to NewsCacheUtils for caching.
        if (count == 0) {
            JSHUtils.showToast("请选择要下载的资讯");
        } else {
            newsListBrv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelSelectClick(null);
                }
            }, 200);

            for (int i = 0; i < newsInfoItemList.size(); i++) {
                Object item = newsInfoItemList.get(i);
                if (item instanceof InformationInfo) {
                    InformationInfo info = (InformationInfo) item;
                    if (info.isSelected()) {
                        NewsCacheUtils.addCacheInfo(this, mInformationDao, info, true);
                    }
                }
            }

        }
    }

    /**
     * The select-all label uses the same total-equals-selected-plus-downloaded test as
     * selectAllTv, so the label names the action that tapping it will perform.
     */
    private void refreshSelectedCount() {
        int count = getSelectedCount();
        int totalCount = getNewsInfoCount();

        mSelectedCountTv.setText("确定下载(" + count + ")");

        if (totalCount == count + getDownloadedCount()) {
            mSelectAllTv.setText("取消全选");
        } else {
            mSelectAllTv.setText("全选");
        }
    }

    /**
     * Counts only item entries, leaving out headers.
     */
    private int getNewsInfoCount() {
        int totalCount = 0;
        for (int i = 0; i < newsInfoItemList.size(); i++) {
            if (newsInfoItemList.get(i) instanceof InformationInfo) {
                totalCount++;
            }
        }
        return totalCount;
    }

    private int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < newsInfoItemList.size(); i++) {
            Object item = newsInfoItemList.get(i);
            if (item instanceof InformationInfo) {
                InformationInfo info = (InformationInfo) item;
                if (info.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts items that have a matching cache record with its video downloaded and all pictures
     * downloaded; one item is counted once per such record.
     */
    private int getDownloadedCount() {
        int count = 0;
        for (int i = 0; i < newsInfoItemList.size(); i++) {
            Object item = newsInfoItemList.get(i);
            if (item instanceof InformationInfo) {
                InformationInfo info = (InformationInfo) item;
                for (int j = 0; j < mCachedNewsList.size(); j++) {
                    if (mCachedNewsList.get(j).getInformation() == null) {
                        continue;
                    }
                    if (info.getId() == mCachedNewsList.get(j).getInformation().getId()) {
                        if (mCachedNewsList.get(j).isVideoDownload() && mCachedNewsList.get(j).getDownloadPicCount() == mCachedNewsList.get(j).getTotalPicCount()) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All key handling acts on key-down only; every branch except DOWN's special case and MENU
        // still passes the event to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                View view = getCurrentFocus();
                if (view != null) {
                    Rect currentFocusRect = new Rect();
                    view.getGlobalVisibleRect(currentFocusRect);
                    Rect groupsRect = new Rect();
                    mGroupsRv.getGlobalVisibleRect(groupsRect);

                    // Left from a grid cell whose left edge lies within one cell width of the
                    // group list's right edge moves focus to the highlighted group row.
                    if (currentFocusRect.left - view.getWidth() < groupsRect.right && lastSelectedGroupItemView != null) {
                        lastSelectedGroupItemView.requestFocus();
                    }
                }
            } else if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                if (lastSelectedGroupItemView != null && lastSelectedGroupItemView.hasFocus()) {

                } else {
                    // Searches back from the focused grid position for the nearest ChannelGroup
                    // entry to get its category id; if none is found the id stays 0 and
                    // targetIndex stays 0.
                    int productPosition = newsListBrv.getSelectedPosition();
                    long categoryId = 0;
                    for (int i = productPosition - 1; i >= 0; i--) {
                        if (newsInfoItemList.get(i) instanceof ChannelGroup) {
                            categoryId = ((ChannelGroup) newsInfoItemList.get(i)).getId();
                            break;
                        }
                    }
                    int targetIndex = 0;
                    for (int i = 0; i < mGroups.size(); i++) {
                        if (mGroups.get(i).getId() == categoryId) {
                            targetIndex = i;
                            break;
                        }
                    }
                    if (targetIndex == 0) {
                        // When the first category fills less than one row and focus is in that
                        // row, Down jumps to the second category, highlighting it and scrolling to
                        // it.
                        if (mGroups.size() > 1 && productPosition < 4 && mGroups.get(0).getInformationInfos().size() < 4) {
                            mGroupsRv.setSelectedPosition(targetIndex + 1);
                            mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, mGroupsRv.getLayoutManager().findViewByPosition(targetIndex + 1), targetIndex + 1);
                            scrollProductRecyclerView(mGroupsRv.getSelectedPosition());

                            // After the scroll has had 150 ms, focus goes to the same column in
                            // the next category. Its position is productPosition + first-group
                            // size + 1, and up to two earlier positions are tried if that cell is
                            // not laid out. For example, with 2 items at 1 and 2, position 2 maps
                            // to 5.
                            newsListBrv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    int position = productPosition + mGroups.get(0).getInformationInfos().size() + 1;
                                    for (int i = position; i >= position - 2; i--) {
                                        View view = newsListBrv.getLayoutManager().findViewByPosition(i);
                                        if (view != null) {
                                            view.requestFocus();
                                            break;
                                        }
                                    }
                                }
                            }, 150);

                            return true;
                        }
                    }
                }
            } else if (KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
                // The menu key triggers the same pull-down refresh, and the event is consumed.
                newsListPrl.autoRefresh();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onLoadData(int requestType, int responseCode, BaseReply reply) {
        // Response code 1000 carries a reply. Success with data rebuilds the view, success without
        // data ends the refresh with state 0 and shows a toast, and failure ends it with state 1.
        // Any other code is shown as a network error.
        switch (responseCode) {
            case 1000:
                if (reply.isSuccess() && reply.getRealData() != null) {
                    newsList.clear();
                    newsList.addAll((ArrayList<NewsInfo>) reply.getRealData());

                    fixData2View();
                } else if (reply.isSuccess()) {
                    newsListPrl.refreshFinish(0);
                    JSHUtils.showToast("当前没有资讯");
                } else {
                    newsListPrl.refreshFinish(1);
                }
                break;
            default:
                newsListPrl.refreshFinish(1);
                JSHUtils.showToast(getString(R.string.common_net_error));
                break;
        }
    }

    private void fixData2View() {
        // Orders records by their category sort value; a record without a category compares as
        // equal to every other.
        Collections.sort(newsList, new Comparator<NewsInfo>() {
            @Override
            public int compare(NewsInfo o1, NewsInfo o2) {
                if (o1.getTvInformationCategory() == null || o2.getTvInformationCategory() == null) {
                    return 0;
                } else {
                    return o1.getTvInformationCategory().getSort() - o2.getTvInformationCategory().getSort();
                }
            }
        });

        // Flattens records into header-plus-items rows, copying items onto each category for
        // scrollProductRecyclerView. Items with an empty subtitle take their content as subtitle,
        // and each item gets its category id for the scroll listener.
        newsInfoItemList.clear();
        mGroups.clear();
        for (int i = 0; i < newsList.size(); i++) {
            newsList.get(i).getTvInformationCategory().setInformationInfos(newsList.get(i).getInformationInfos());
            mGroups.add(newsList.get(i).getTvInformationCategory());
            if (newsList.get(i).getInformationInfos() != null && newsList.get(i).getInformationInfos().size() > 0) {
                for (int j = 0; j < newsList.get(i).getInformationInfos().size(); j++) {
                    InformationInfo info = (InformationInfo) newsList.get(i).getInformationInfos().get(j);
                    if (TextUtils.isEmpty(info.getSubtitle())) {
                        info.setSubtitle(info.getNewsContent());
                    }
                    info.setCategoryId(newsList.get(i).getTvInformationCategory().getId());
                }
                newsInfoItemList.add(newsList.get(i).getTvInformationCategory());
                newsInfoItemList.addAll(newsList.get(i).getInformationInfos());
            }
        }

        newsListPrl.refreshFinish(0);
        newsListAdapter.notifyDataSetChanged();
        mGroupAdapter.notifyDataSetChanged();

        // The 150 ms delay lets the group list lay out before the row from the INDEX extra
        // (default 0) is highlighted; pad mode also scrolls the grid to it.
        if (mGroups.size() > 0) {
            mGroupsRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int selectPosition = getIntent().getIntExtra("INDEX", 0);
                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, mGroupLayoutManager.findViewByPosition(selectPosition), selectPosition);
                    if (getResources().getBoolean(R.bool.isPadMode)) {
                        mGroupAdapter.getOnItemClickListener().onItemClick(mGroupsRv, mGroupLayoutManager.findViewByPosition(selectPosition), selectPosition);
                    }
                }
            }, 150);
        }

        // Stores the current categories through the DAO.
        mInformationDao.addInformationCategory(mGroups);

        // The download entry appears only when there is data and a network connection, and TV mode
        // hides it again.
        if (newsList.size() > 0) {
            if (JSHUtils.isNetworkConnected(this)) {
                mDownloadIconContainerLl.setVisibility(View.VISIBLE);
            }
        }

        if (getResources().getBoolean(R.bool.isTVMode)) {
            mDownloadIconContainerLl.setVisibility(View.GONE);
        }

        if (newsInfoItemList.size() == 0) {
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            mNoDataTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending polls are dropped so the handler stops rescheduling itself after the screen
        // closes.
        if (refreshDownloadStateHandler != null) {
            refreshDownloadStateHandler.removeMessages(1000);
        }
    }

    /**
     * Polls cache state every five seconds through message 1000, holding the activity weakly so a
     * queued message does not keep a closed screen alive.
     */
    static class RefreshDownloadStateHandler extends Handler {
        WeakReference<NewsListActivity> ref;

        RefreshDownloadStateHandler(NewsListActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewsListActivity activity = ref.get();
            if (activity != null) {
                // The cache list is refilled only while the application reports a download in
                // progress; in every case the next poll is rescheduled.
                if (JSHApplication.mApp.isDownloading) {
                    activity.mCachedNewsList.clear();
                    activity.mCachedNewsList.addAll(activity.mInformationDao.findAllCachedInformation());
                    activity.newsListAdapter.notifyDataSetChanged();
                }
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 5000);
            }
        }
    }
}
