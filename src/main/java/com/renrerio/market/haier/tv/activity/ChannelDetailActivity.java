/*
 * Shows one channel's products on a TV or pad screen. A vertical group list sits beside a
 * three-column grid in which each group header is followed by that group's products. Channel data
 * comes from the in-memory JSHApplication cache, from the local database in pad offline mode, or
 * from a network request chosen by channel type, and every source ends in initData2View. That
 * method rebuilds mGroups and the flat mProductItems list that both adapters, the key handling and
 * the scroll arithmetic read. Selecting a group scrolls the grid to it, and scrolling or focusing
 * the grid selects the owning group, so the two lists stay in step. On pads a choice mode lets the
 * user tick products and start caching them, while a handler polls download state every five
 * seconds.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.GroupAdapter;
import com.renrerio.market.haier.tv.adapter.GroupProductGridAdapter;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.db.ChannelDao;
import com.renrerio.market.haier.tv.db.ChannelGroupDao;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.utils.ProductCacheUtils;
import com.renrerio.market.haier.tv.utils.YlhMarketDownloadUtils;
import com.renrerio.market.haier.tv.utils.site.EmpowerSelectRelatedHelper;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelDetail;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.GetGoodsIdentifyInfoResult;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description: 渠道详情界面
 * <p>
 */
@ContentView(R.layout.activity_channel_detail)
public class ChannelDetailActivity extends BaseActivity implements HttpRequestCallBack, GroupProductGridAdapter.OnSelectChangedListener {
    /**
     * Only pull-down refresh is used; its listener picks the data source, and autoRefresh triggers
     * it from onCreate when nothing is cached and from the menu key.
     */
    @ViewInject(R.id.prl_group_products)
    private PullToRefreshLayout channelProductPrl;
    /**
     * Banner image whose layout height, set in loadBannerImage, is the limit up to which mMainBgSv
     * follows the grid's scrolling.
     */
    @ViewInject(R.id.iv_channel_theme_bg)
    private ImageView mChannelThemeBgIv;
    /**
     * Backdrop tinted by setMainColor2 with a colour taken from the banner bitmap.
     */
    @ViewInject(R.id.v_channel_theme_bg)
    private View mChannelThemeBgV;
    @ViewInject(R.id.sv_channel_main_bg)
    private ScrollView mMainBgSv;
    @ViewInject(R.id.iv_online_mode_icon)
    private ImageView onlineModeIconIv;
    /**
     * Group list; its positions match indexes in mGroups.
     */
    @ViewInject(R.id.hsv_groups)
    private BaseRecyclerView mGroupsRv;
    /**
     * Product grid backed by mProductItems, with headers and products mixed.
     */
    @ViewInject(R.id.hsv_group_products)
    private BaseRecyclerView mProductRv;
    @ViewInject(R.id.iv_channel_ad_poster)
    private ImageView channelAdPosterIv;
    @ViewInject(R.id.iv_channel_ad_poster_small)
    private ImageView channelAdPosterSmallIv;
    @ViewInject(R.id.ll_download_icon_container)
    private LinearLayout downloadIconContainerLl;
    @ViewInject(R.id.iv_download_icon)
    private ImageView mDownloadIconIv;
    @ViewInject(R.id.tv_download_icon)
    private TextView mDownloadIconTv;
    /**
     * Bar shown only in choice mode, holding the selected count, select-all and video checkbox
     * controls.
     */
    @ViewInject(R.id.ll_choice_banner)
    private LinearLayout mChoiceBannerLl;
    @ViewInject(R.id.iv_select_video)
    private ImageView mSelectVideoIv;
    @ViewInject(R.id.tv_selected_count)
    private TextView mSelectedCountTv;
    @ViewInject(R.id.tv_select_all)
    private TextView mSelectedAllTv;
    @ViewInject(R.id.tv_no_data)
    private TextView mNoDataTv;
    private GroupAdapter mGroupAdapter;
    /**
     * Group row currently drawn as selected; the group listener restyles it back to normal before
     * highlighting the next row, and DPAD_LEFT sends focus back to it.
     */
    private View lastSelectedGroupItemView;
    /**
     * Groups shown on the left, rebuilt in initData2View with empty groups removed and sorted by
     * order.
     */
    private ArrayList<ChannelGroup> mGroups;
    /**
     * Cached download records for this channel from ProductDao; stays null until initData2View
     * runs in pad mode or the refresh handler fills it.
     */
    private ArrayList<CachedProductBean> cachedProducts;
    /**
     * Flat grid contents: each ChannelGroup header is followed by its GroupProduct items, so
     * position 0 is a header; the span lookup, both selection handlers and
     * scrollProductRecyclerView depend on that order.
     */
    private ArrayList<Object> mProductItems;
    private GroupProductGridAdapter mGroupProductGridAdapter;
    private LinearLayoutManager channelLayoutManager;
    private GridLayoutManager productLayoutManager;
    /**
     * Running sum of the dy values from onScrolled, used as the grid's current offset from its top
     * in pixels.
     */
    private int productRvScrolledDistance = 0;

    private int channelId;
    private String channelName;
    private String adImagePath;
    private String bannerUrl;
    /**
     * Picks the request in onRefresh: 1 and 2 load a promotion detail, 3 a brand channel after a
     * site lookup, any other value the plain channel detail.
     */
    private int channelType;
    private RefreshDownloadStateHandler mRefreshHandler;
    private ShowSmallAdImageHandler showSmallAdImageHandler;
    private ProductDao mProductDao;

    /**
     * Whether caching includes videos; toggled by the checkbox and copied to each product when a
     * download starts.
     */
    private boolean selectVideo;
    /**
     * Sum of the sizes of all shown groups, so a product listed in two groups counts twice;
     * compared with ticked plus downloaded counts to choose the select-all label.
     */
    private int productCount;
    /**
     * Created once per activity instance and sent with every detail request from this screen.
     */
    private String requestId;
    /**
     * Sort code from the grid adapter, sent by getChannelDetail; empty until onSelectChanged runs.
     */
    private String mSortType = "";
    /**
     * Group id to preselect, taken from a deep link; -1, or any value not above 0, means no
     * preselection.
     */
    private int selectedTagId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills every @ViewInject field, so no view may be touched before this call.
        x.view().inject(this);
        // Created before the auth check below so that onDestroy can clear its messages even when
        // the activity closes there.
        showSmallAdImageHandler = new ShowSmallAdImageHandler(this);
        // One id for this screen's whole life; every refresh reuses it.
        requestId = UUID.randomUUID().toString();
        // On TV builds both lists let their children take focus first, so D-pad focus lands on
        // rows rather than on the list itself.
        boolean isTVMode = getResources().getBoolean(R.bool.isTVMode);
        if (isTVMode) {
            mGroupsRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mProductRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        channelLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGroupsRv.setLayoutManager(channelLayoutManager);
        // A missing CHANNEL_ID or TYPE extra gives 0, and channel type 0 takes the default
        // getChannelDetail branch in onRefresh.
        channelId = getIntent().getIntExtra("CHANNEL_ID", 0);
        adImagePath = getIntent().getStringExtra("AD_POSTER");
        bannerUrl = getIntent().getStringExtra("URL");
        channelType = getIntent().getIntExtra("TYPE", 0);
        // A launch by URI overrides the extras with query parameters, and a parameter that is
        // absent or not a number keeps the extra's value.
        Uri data = getIntent().getData();
        if (data != null) {
            channelId = parseQueryInt(data, "channelId", channelId);
            channelType = parseQueryInt(data, "channelType", channelType);
            selectedTagId = parseQueryInt(data, "selectedTagId", selectedTagId);

            // URI launches need a stored serial number; without one the URI is passed to
            // AuthActivity under "to", and this screen closes before the lists, adapters and
            // refresh handler are set up.
            String serialNumber = Configurations.getSerialNumber(this);
            if (TextUtils.isEmpty(serialNumber)) {
                Intent intent = new Intent(this, AuthActivity.class);
                intent.putExtra("to", data.toString());
                startActivity(intent);
                finish();
                return;
            }
        }

        channelProductPrl.setPullDownEnable(true);
        channelProductPrl.setPullUpEnable(false);
        channelProductPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // In pad offline mode the detail is read from the local channel tables instead of
                // the network, and it is also put into the JSHApplication cache.
                if (getResources().getBoolean(R.bool.isPadMode)) {
                    boolean offlineMode = Configurations.isOfflineMode(ChannelDetailActivity.this);
                    if (offlineMode) {
                        ChannelDao channelDao = new ChannelDao(ChannelDetailActivity.this);
                        ChannelDetail channelDetail = channelDao.findChannelDetailByIdAndType(channelId, channelType);
                        JSHApplication.addChannelDetail(channelDetail);
                        initData2View(channelDetail);
                        return;
                    }
                }
                // Types 1 and 2 both load a promotion detail; every network reply comes back to
                // onLoadData.
                switch (channelType) {
                    case 1:
                        JSHRequests.getPromotionDetail(ChannelDetailActivity.this, ChannelDetailActivity.this, 0, channelId, requestId);
                        break;
                    case 2:
                        JSHRequests.getPromotionDetail(ChannelDetailActivity.this, ChannelDetailActivity.this, 0, channelId, requestId);
                        break;
                    case 3:
                        // The brand request waits for the site lookup; siteId stays null when no
                        // SiteBean comes back, and a failed lookup closes the screen.
                        EmpowerSelectRelatedHelper.getInstance(ChannelDetailActivity.this, new SiteListener() {
                            @Override
                            public void OnGetSite(String isEmpowerMode, SiteBean sb) {
                                String siteId = null;
                                if (sb != null) {
                                    siteId = sb.getSiteId();
                                }
                                // The dialog is shown only if it exists and is not already
                                // showing.
                                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                                    mLoadingDialog.show();
                                }
                                JSHRequests.getBrandChannelDetail(ChannelDetailActivity.this, ChannelDetailActivity.this, 0, channelId, requestId, siteId);
                            }

                            @Override
                            public void onFail(String errorStr) {
                                finish();
                            }
                        }, mLoadingDialog).getIsSite();
                        break;
                    default:
                        getChannelDetail();
                        break;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        // Order matters here: banner and ad load from the extras first, then initViewAndDatas
        // creates both adapters, and only after that can initData2View notify and fill them.
        loadBannerImage();
        loadAdImage();
        initViewAndDatas();
        mProductDao = new ProductDao(this);
        mRefreshHandler = new RefreshDownloadStateHandler(this);
        // Only pad builds poll download state; the first message is handled at once, and the
        // handler then reposts itself every five seconds.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            mRefreshHandler.sendEmptyMessage(1000);
        }
        // A detail already held in memory for this id and type is shown directly; otherwise
        // autoRefresh runs the pull listener above, which issues the request.
        ChannelDetail channelDetail = JSHApplication.getChannelDetailByIdAndType(channelId, channelType);
        if (channelDetail == null) {
            channelProductPrl.autoRefresh();
        } else {
            initData2View(channelDetail);
        }
        boolean offlineMode = Configurations.isOfflineMode(this);
        // The mode icon reflects offline mode as read when the screen was created.
        if (!offlineMode) {
            onlineModeIconIv.setImageResource(R.drawable.icon_online_mode);
        } else {
            onlineModeIconIv.setImageResource(R.drawable.icon_offline_mode);
        }
        if (getResources().getBoolean(R.bool.isTVMode)) {
            // TV builds hide both the mode icon and the download entry.
            onlineModeIconIv.setVisibility(View.GONE);
            downloadIconContainerLl.setVisibility(View.GONE);
        }

        // Three columns; a ChannelGroup entry spans all of them so each header fills its own row.
        // With items [header, p1, p2, p3, p4], the header fills row one, p1 to p3 fill row two and
        // p4 starts row three.
        productLayoutManager = new GridLayoutManager(this, 3);
        productLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mProductItems.get(position) instanceof ChannelGroup) {
                    return productLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mProductRv.setLayoutManager(productLayoutManager);
        // The outer scroll view is moved only by code in the grid's scroll listener, so it must
        // not take focus away from the lists.
        mMainBgSv.setFocusable(false);
        mMainBgSv.setFocusableInTouchMode(false);
    }

    /**
     * Reads an integer query parameter after trimming spaces. " 42 " gives 42, while a missing
     * parameter or text such as "abc" returns defaultValue instead of throwing.
     */
    private static int parseQueryInt(Uri data, String name, int defaultValue) {
        String value = data.getQueryParameter(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates both adapters over mGroups and mProductItems and wires the listeners that keep the
     * group list and grid in step. The lists are created here if initData2View has not run yet,
     * and they are later cleared and refilled in place rather than replaced.
     */
    private void initViewAndDatas() {
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        }
        if (mProductItems == null) {
            mProductItems = new ArrayList<>();
        }
        mGroupAdapter = new GroupAdapter(mGroupsRv, mGroups);
        mGroupsRv.setAdapter(mGroupAdapter);
        // Selecting a group restyles the old and new rows, may scroll the grid to that group, then
        // scrolls the group list so the row sits at its vertical centre. The grid listeners, key
        // handling and initData2View also call it directly to sync the left list.
        mGroupAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                if (lastSelectedGroupItemView != null) {
                    lastSelectedGroupItemView
                            .findViewById(R.id.ll_group_name_container)
                            .setBackgroundResource(R.drawable.channel_group_name_bg_normal);
                    TextView textView = lastSelectedGroupItemView.findViewById(R.id.tv_group_name);
                    textView.setTextColor(ContextCompat.getColor(ChannelDetailActivity.this, R.color.channel_group_name_text_color_normal));
                }
                lastSelectedGroupItemView = itemView;
                // findViewByPosition returns null for a row that is not laid out, so highlighting
                // and centring stop here and lastSelectedGroupItemView stays null until a laid-out
                // row is selected.
                if (lastSelectedGroupItemView == null) return;

                lastSelectedGroupItemView
                        .findViewById(R.id.ll_group_name_container)
                        .setBackgroundResource(R.drawable.channel_group_name_bg_focused);
                TextView textView = lastSelectedGroupItemView.findViewById(R.id.tv_group_name);
                textView.setTextColor(ContextCompat.getColor(ChannelDetailActivity.this, R.color.channel_group_name_text_color_selected));

                // The grid is scrolled to the group only when the group row holds focus or a
                // positive selectedTagId is set; otherwise only the left list changes.
                if (lastSelectedGroupItemView.hasFocus() || selectedTagId > 0) {
                    scrollProductRecyclerView(mGroupsRv.getSelectedPosition());
                }

                // Finds the row's centre on screen. A fully visible row near the top uses its
                // visible rect; otherwise the rect is clipped and the centre is rebuilt from the
                // full height, so a 100 px row whose rect runs from 0 to 40 is clipped at the top
                // and gets a centre of 40 - 50 = -10.
                Rect rect = new Rect();
                itemView.getGlobalVisibleRect(rect);
                int height = itemView.getHeight();
                int itemCenterY = (rect.top + rect.bottom) / 2;
                if ((rect.bottom - rect.top) == height && rect.top <= getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                } else {
                    if (rect.top == 0) {
                        itemCenterY = rect.bottom - height / 2;
                    } else {
                        itemCenterY = rect.top + height / 2;
                    }
                }

                // Scrolls by the gap between the row centre and the list centre; with the list
                // spanning 100 to 900 its centre is 500, so a row centred at -10 scrolls by -510.
                Rect rect1 = new Rect();
                parent.getGlobalVisibleRect(rect1);
                int rcViewCenterY = (rect1.top + rect1.bottom) / 2;
                if (itemCenterY != rcViewCenterY) {
                    parent.smoothScrollBy(0, itemCenterY - rcViewCenterY);
                }
            }
        });

        final boolean isPadMode = getResources().getBoolean(R.bool.isPadMode);
        if (isPadMode) {
            // On pads, tapping a group also scrolls the grid straight to it.
            mGroupAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    scrollProductRecyclerView(position);
                }
            });
        }
        mGroupProductGridAdapter = new GroupProductGridAdapter(this, mProductRv, mProductItems, false, this);
        mProductRv.setAdapter(mGroupProductGridAdapter);
        // Finds the group owning the focused product by scanning back to the nearest header,
        // selects that group on the left, then centres the product in the grid.
        mGroupProductGridAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                // The scan starts one above the item; if no header is found, the id stays 0 and
                // the group index falls back to 0.
                long currentGroupId = 0;
                for (int i = position - 1; i >= 0; i--) {
                    if (mProductItems.get(i) instanceof ChannelGroup) {
                        currentGroupId = ((ChannelGroup) mProductItems.get(i)).getId();
                        break;
                    }
                }
                int currentSelectedGroupPos = 0;
                for (int i = 0; i < mGroups.size(); i++) {
                    if (mGroups.get(i).getId() == currentGroupId) {
                        currentSelectedGroupPos = i;
                        break;
                    }
                }
                mGroupsRv.setSelectedPosition(currentSelectedGroupPos);
                // Calls the group listener directly so the left list is restyled and centred as if
                // the user had moved there.
                mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, Objects.requireNonNull(mGroupsRv.getLayoutManager()).findViewByPosition(currentSelectedGroupPos), currentSelectedGroupPos);
                Rect rect = new Rect();
                itemView.getGlobalVisibleRect(rect);
                int height = itemView.getHeight();
                int itemCenterY = (rect.top + rect.bottom) / 2;
                if ((rect.bottom - rect.top) == height && rect.top <= getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                } else {
                    if (rect.top == 0) {
                        itemCenterY = rect.bottom - height / 2;
                    } else {
                        itemCenterY = rect.top + height / 2;
                    }
                }

                Rect rect1 = new Rect();
                parent.getGlobalVisibleRect(rect1);
                int rcViewCenterY = (rect1.top + rect1.bottom) / 2;
                // Positions 1 to 3 are the first product row of the first group; focusing them
                // scrolls the grid and the outer scroll view back to the top so the header and
                // banner show, instead of centring.
                if (position < 4 && currentSelectedGroupPos == 0) {
                    parent.smoothScrollToPosition(0);
                    mMainBgSv.smoothScrollTo(0, 0);
                } else if (itemCenterY != rcViewCenterY) {
                    parent.smoothScrollBy(0, itemCenterY - rcViewCenterY);
                }
            }
        });
        mGroupProductGridAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                boolean isPadMode = getResources().getBoolean(R.bool.isPadMode);
                // In pad choice mode a click toggles the tick instead of opening details, and
                // every copy of the same product (equal id and platform) in another group gets the
                // same state.
                if (isPadMode && mGroupProductGridAdapter.isChoiceMode()) {
                    GroupProduct groupProduct = (GroupProduct) mProductItems.get(position);
                    groupProduct.setSelected(!groupProduct.isSelected());
                    for (int i = 0; i < mProductItems.size(); i++) {
                        if (mProductItems.get(i) instanceof GroupProduct) {
                            GroupProduct productTemp = (GroupProduct) mProductItems.get(i);
                            if (productTemp.getId() == groupProduct.getId() &&
                                    productTemp.getGroupId() != groupProduct.getGroupId() &&
                                    groupProduct.getPlatform().equals(productTemp.getPlatform())) {
                                productTemp.setSelected(groupProduct.isSelected());
                            }
                        }
                    }
                    mGroupProductGridAdapter.notifyDataSetChanged();
                    refreshSelectedCount();
                } else {
                    // Outside choice mode the detail screen opens with the product's id, name,
                    // order, poster and platform, plus this channel's name and its id as a string.
                    Intent intent = new Intent(ChannelDetailActivity.this, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", ((GroupProduct) (mProductItems.get(position))).getId());
                    intent.putExtra("PRODUCT_NAME", ((GroupProduct) (mProductItems.get(position))).getProductName());
                    intent.putExtra("PRODUCT_ORDER", ((GroupProduct) (mProductItems.get(position))).getOrder());
                    intent.putExtra("CHANNEL_NAME", channelName);
                    intent.putExtra("CHANNEL_ID", String.valueOf(channelId));
                    intent.putExtra("POSTER", ((GroupProduct) (mProductItems.get(position))).getImgPath());
                    intent.putExtra("PLATFORM", ((GroupProduct) (mProductItems.get(position))).getPlatform());
                    startActivity(intent);
                }
            }
        });
        mProductRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds each vertical step so productRvScrolledDistance follows the grid's offset.
                productRvScrolledDistance += dy;
                // The outer scroll view follows the grid until the grid has scrolled past the
                // banner's height, then stays there: with a 600 px banner, an offset of 250
                // scrolls it to 250 and an offset of 900 scrolls it to 600.
                int posterH = ChannelDetailActivity.this.mChannelThemeBgIv.getLayoutParams().height;
                if (recyclerView.computeVerticalScrollOffset() < posterH) {
                    mMainBgSv.smoothScrollTo(0, recyclerView.computeVerticalScrollOffset());
                } else {
                    mMainBgSv.smoothScrollTo(0, ChannelDetailActivity.this.mChannelThemeBgIv.getLayoutParams().height);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the group owning the first fully visible product becomes
                // the selected group on the left.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstCompletelyVisibleItemPosition = productLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition >= 0) {
                        GroupProduct product = null;
                        Object o1 = mProductItems.get(firstCompletelyVisibleItemPosition);
                        if (o1 instanceof GroupProduct) {
                            product = (GroupProduct) o1;
                        } else {
                            // If that item is a header, the product right after it is used
                            // instead, provided one exists.
                            firstCompletelyVisibleItemPosition++;
                            if (mProductItems.size() > firstCompletelyVisibleItemPosition
                                    && mProductItems.get(firstCompletelyVisibleItemPosition) instanceof GroupProduct) {
                                product = (GroupProduct) mProductItems.get(firstCompletelyVisibleItemPosition);
                            }
                        }
                        if (product != null) {
                            for (int i = 0; i < mGroups.size(); i++) {
                                if (mGroups.get(i).getId() == product.getGroupId()) {
                                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, channelLayoutManager.findViewByPosition(i), i);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the download button with the number of ticked items and picks the toggle text. With
     * productCount 10, 3 ticked and 2 already downloaded, 5 < 10, so it shows "全选"; once ticked
     * plus downloaded reach 10 it shows "取消全选".
     */
    private void refreshSelectedCount() {
        int selectedCount = getSelectedCount();
        mSelectedCountTv.setText(String.format(Locale.getDefault(), "确定下载(%d)", selectedCount));
        if (selectedCount + getDownloadedCount() < productCount) {
            mSelectedAllTv.setText("全选");
        } else {
            mSelectedAllTv.setText("取消全选");
        }
    }

    /**
     * Sets every product's tick, then clears it for products whose cached record matches on id and
     * platform and passes the full-download test: neither state equals 2, all pictures are in, and
     * the video id is empty or its video is downloaded. Without cached records every product keeps
     * the new tick.
     */
    private void selectedAll(boolean isSelected) {
        for (int i = 0; i < mProductItems.size(); i++) {
            if (mProductItems.get(i) instanceof GroupProduct) {
                GroupProduct groupProduct = (GroupProduct) mProductItems.get(i);
                groupProduct.setSelected(isSelected);
                if (cachedProducts == null || cachedProducts.isEmpty()) continue;
                for (int j = 0; j < cachedProducts.size(); j++) {
                    CachedProductBean bean = cachedProducts.get(j);
                    if (groupProduct.getId() == bean.getProductDetail().getId() &&
                            groupProduct.getPlatform().equals(bean.getProductDetail().getPlatform())
                            && bean.getVideoDownloadState() != 2
                            && bean.getImgDownloadState() != 2
                            && bean.getDownloadPicCount() == bean.getTotalPicCount()
                            && (TextUtils.isEmpty(bean.getProductDetail().getVideoId())
                            || AliDatabaseManager.getInstance().isVideoDownloaded(bean.getProductDetail().getVideoId()))) {
                        groupProduct.setSelected(false);
                    }
                }
            }
        }
        refreshSelectedCount();
    }

    /**
     * Counts ticked GroupProduct items; headers are skipped, and a product listed in two groups
     * counts twice.
     */
    private int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < mProductItems.size(); i++) {
            if (mProductItems.get(i) instanceof GroupProduct) {
                if (((GroupProduct) mProductItems.get(i)).isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts grid products that have a cached record passing the same full-download test as
     * selectedAll; returns 0 when cachedProducts is null or empty.
     */
    private int getDownloadedCount() {
        int count = 0;
        for (int i = 0; i < mProductItems.size(); i++) {
            if (mProductItems.get(i) instanceof GroupProduct) {
                GroupProduct groupProduct = (GroupProduct) mProductItems.get(i);
                if (cachedProducts == null || cachedProducts.isEmpty()) continue;
                for (int j = 0; j < cachedProducts.size(); j++) {
                    CachedProductBean bean = cachedProducts.get(j);
                    if (groupProduct.getId() == bean.getProductDetail().getId() &&
                            groupProduct.getPlatform().equals(bean.getProductDetail().getPlatform())
                            && bean.getVideoDownloadState() != 2
                            && bean.getImgDownloadState() != 2
                            && bean.getDownloadPicCount() == bean.getTotalPicCount()
                            && (TextUtils.isEmpty(bean.getProductDetail().getVideoId())
                            || AliDatabaseManager.getInstance().isVideoDownloaded(bean.getProductDetail().getVideoId()))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Acts as a toggle: while ticked plus downloaded items fall short of productCount it ticks
     * everything, otherwise it clears everything, and selectedAll then rewrites the label from the
     * new counts. The view argument is not read, so callers may pass null.
     */
    @Event(R.id.tv_select_all)
    private void selectAllClick(View v) {
        if (getSelectedCount() + getDownloadedCount() < productCount) {
            mSelectedAllTv.setText("取消全选");
            selectedAll(true);
        } else {
            mSelectedAllTv.setText("全选");
            selectedAll(false);
        }
        mGroupProductGridAdapter.notifyDataSetChanged();
    }

    /**
     * Enters choice mode once and pre-ticks every product not yet downloaded; a click while
     * already in choice mode does nothing.
     */
    @Event(R.id.ll_download_icon_container)
    private void downloadIconClick(View v) {
        if (!mGroupProductGridAdapter.isChoiceMode()) {
            mGroupProductGridAdapter.setChoiceMode(true);
            selectAllClick(null);
            mChoiceBannerLl.setVisibility(View.VISIBLE);
            // swallow clicks on the banner so they don't reach the views below
            mChoiceBannerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mDownloadIconIv.setImageResource(R.drawable.icon_download_selected_unable);
            mDownloadIconTv.setTextColor(Color.parseColor("#c2beb9"));
            refreshSelectedCount();
        }
    }

    /**
     * Leaves choice mode by clearing every tick, hiding the bar and restoring the download icon;
     * it is used by the cancel button, by back, and 200 ms after a download starts.
     */
    @Event(R.id.tv_cancel_select)
    private void cancelSelectClick(View v) {
        for (int i = 0; i < mProductItems.size(); i++) {
            if (mProductItems.get(i) instanceof GroupProduct) {
                GroupProduct groupProduct = (GroupProduct) mProductItems.get(i);
                groupProduct.setSelected(false);
            }
        }
        mGroupProductGridAdapter.setChoiceMode(false);
        mChoiceBannerLl.setVisibility(View.GONE);
        mDownloadIconIv.setImageResource(R.drawable.icon_download_selected_enable);
        mDownloadIconTv.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * The icon is picked from the old value before the flag flips, so the checkbox shows the new
     * state.
     */
    @Event(R.id.iv_select_video)
    private void selectVideoClick(View v) {
        if (selectVideo) {
            mSelectVideoIv.setImageResource(R.drawable.icon_checkbox_normal);
        } else {
            mSelectVideoIv.setImageResource(R.drawable.icon_checkbox_checked);
        }
        selectVideo = !selectVideo;
    }

    /**
     * Starts caching when at least one product is ticked; with none ticked the click does nothing.
     */
    @Event(R.id.tv_selected_count)
    private void selectedCountClick(View v) {
        final int count = getSelectedCount();
        if (count > 0) {
            if (selectVideo) {
                JSHUtils.showToast("正在下载产品详情及视频，稍后可在下载列表查看");
            } else {
                JSHUtils.showToast("正在下载产品详情，稍后可在下载列表查看");
            }
            SQLiteDatabase db = new DBHelper(ChannelDetailActivity.this).getWritableDatabase();
            // Collects every product in grid order, whether ticked or not.
            ArrayList<GroupProduct> currentSelectProductList = new ArrayList<>();
            for (int i = 0; i < mProductItems.size(); i++) {
                if (mProductItems.get(i) instanceof GroupProduct) {
                    GroupProduct groupProduct = (GroupProduct) mProductItems.get(i);
                    currentSelectProductList.add(groupProduct);
                }
            }
            // Removes later duplicates with the same id and platform, walking backwards so
            // removals do not shift indexes still to visit: [A in group 1, B, A in group 2] loses
            // index 2 and becomes [A, B].
            for (int i = currentSelectProductList.size() - 1; i >= 0; i--) {
                GroupProduct groupProduct1 = currentSelectProductList.get(i);
                for (int j = i - 1; j >= 0; j--) {
                    GroupProduct groupProduct2 = currentSelectProductList.get(j);
                    if (groupProduct1.getId() == groupProduct2.getId() && groupProduct1.getPlatform().equals(groupProduct2.getPlatform())) {
                        currentSelectProductList.remove(i);
                        break;
                    }
                }
            }
            // Cached records whose id matches get image state 2, and video state 2 when
            // selectVideo is set; the product itself is passed to ProductCacheUtils only if it is
            // ticked.
            for (int k = 0; k < currentSelectProductList.size(); k++) {
                GroupProduct groupProduct = currentSelectProductList.get(k);
                for (int l = 0; l < cachedProducts.size(); l++) {
                    if (cachedProducts.get(l).getProductDetail() != null &&
                            cachedProducts.get(l).getProductDetail().getId() == groupProduct.getId()) {
                        cachedProducts.get(l).setImgDownloadState(2);
                        if (selectVideo) {
                            cachedProducts.get(l).setVideoDownloadState(2);
                        }
                    }
                }
                groupProduct.setDownloadVideo(selectVideo);
                if (groupProduct.isSelected()) {
                    ProductCacheUtils.cacheProduct(ChannelDetailActivity.this, db, mProductDao, groupProduct, channelName, requestId);
                }
                YlhMarketDownloadUtils.startDownload(ChannelDetailActivity.this);
            }
            // Choice mode ends 200 ms after the caching calls above have been issued.
            mGroupsRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelSelectClick(null);
                }
            }, 200);
        }
    }

    /**
     * 根据bitmap 获取color
     */
    public void setMainColor2(final View view, final Bitmap bitmap) {
        // Palette extracts swatches off the main thread and calls back; the dark vibrant colour is
        // preferred, the vibrant one is the fallback, and with neither the background stays as it
        // was.
        Palette.from(bitmap)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(@NonNull Palette palette) {
                        Palette.Swatch darkVibrantSwatch = palette.getDarkVibrantSwatch();
                        if (darkVibrantSwatch != null) {
                            int rgb = darkVibrantSwatch.getRgb();
                            view.setBackgroundColor(rgb);
                        } else {
                            Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                            if (vibrantSwatch != null) {
                                int rgb = vibrantSwatch.getRgb();
                                view.setBackgroundColor(rgb);
                            }
                        }
                        // The bitmap is recycled after extraction, so callers must pass one they
                        // no longer need; loadBannerImage passes a bitmap converted from the
                        // loaded drawable.
                        bitmap.recycle();
                    }
                });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are inspected; key-up and other actions go straight to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any real key other than back schedules the ad poster to shrink.
            if (event.getKeyCode() != 0 && KeyEvent.KEYCODE_BACK != event.getKeyCode()) {
                showSmallAdImageHandler.sendEmptyMessage(1000);
            }
            switch (event.getKeyCode()) {
                // If the focused view's left edge, minus one width, lies left of the group list's
                // right edge, focus goes to the selected group row. With the list ending at 300 px
                // and a 250 px wide item at 500, 500 - 250 = 250 < 300, so focus jumps.
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    View focusedChild = getCurrentFocus();
                    if (focusedChild != null) {
                        Rect focusedRect = new Rect();
                        focusedChild.getGlobalVisibleRect(focusedRect);
                        Rect recyclerViewRect = new Rect();
                        mGroupsRv.getGlobalVisibleRect(recyclerViewRect);
                        int width = focusedChild.getWidth();
                        if (focusedRect.left - width < recyclerViewRect.right) {
                            if (lastSelectedGroupItemView != null) {
                                lastSelectedGroupItemView.requestFocus();
                            }
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    // Applies only while the selected group row does not hold focus.
                    if (lastSelectedGroupItemView == null || !lastSelectedGroupItemView.hasFocus()) {
                        int currentProductPos = mProductRv.getSelectedPosition();
                        long currentGroupId = 0;
                        for (int i = currentProductPos - 1; i >= 0; i--) {
                            if (mProductItems.get(i) instanceof ChannelGroup) {
                                currentGroupId = ((ChannelGroup) mProductItems.get(i)).getId();
                                break;
                            }
                        }
                        int currentSelectedGroupPos = 0;
                        for (int i = 0; i < mGroups.size(); i++) {
                            if (mGroups.get(i).getId() == currentGroupId) {
                                currentSelectedGroupPos = i;
                                break;
                            }
                        }
                        // Special case for a first group that fits in one row: pressing down from
                        // it moves into the second group, selecting it on the left and scrolling
                        // the grid to it.
                        if (currentSelectedGroupPos == 0 && mGroups.size() > 1 && currentProductPos < 4 && mGroups.get(0).getProducts().size() < 4) {
                            currentSelectedGroupPos++;
                            mGroupsRv.setSelectedPosition(currentSelectedGroupPos);
                            mGroupAdapter.getOnItemSelectedListener().onItemSelected(
                                    mGroupsRv,
                                    Objects.requireNonNull(mGroupsRv.getLayoutManager()).findViewByPosition(currentSelectedGroupPos),
                                    currentSelectedGroupPos);
                            scrollProductRecyclerView(mGroupsRv.getSelectedPosition());
                            int finalCurrentProductPos = currentProductPos;
                            // After a 150 ms delay, focus goes to the item below; the delay lets
                            // the scroll above start before findViewByPosition is asked for the
                            // target rows.
                            mProductRv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // With 2 products in group 0 at positions 1 and 2 and group
                                    // 1's header at 3, pressing down on position 2 gives t = 2 + 2
                                    // + 1 = 5, the second product of group 1 in the same column; t
                                    // - 1 and t - 2 are tried if that row is not laid out.
                                    int t = finalCurrentProductPos + mGroups.get(0).getProducts().size() + 1;
                                    for (int i = t; i >= t - 2; i--) {
                                        View viewByPosition = Objects.requireNonNull(mProductRv.getLayoutManager()).findViewByPosition(i);
                                        if (viewByPosition != null) {
                                            viewByPosition.requestFocus();
                                            break;
                                        }
                                    }
                                }
                            }, 150);
                            // The key is consumed so default focus search does not also move
                            // focus.
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Up at the top shows the large ad poster when an ad path exists, and consumes
                    // the key.
                    if (mProductRv.getScrollY() == 0 && !TextUtils.isEmpty(adImagePath)) {
                        showLargeAdImage();
                        return true;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MENU: {
                    // The menu key reloads the channel through the pull listener.
                    channelProductPrl.autoRefresh();
                    return true;
                }
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Scrolls the grid so the given group's header comes into view. pos sums, for each earlier
     * group, a header height (dp_25 + dp_8) plus its rows, each row being an item height plus
     * dp_35; pos2 counts adapter positions, one header plus the products per group. For groupPos 2
     * with earlier groups of 4 and 3 products, the rows are 2 and 1, and pos2 = 5 + 4 = 9.
     */
    private void scrollProductRecyclerView(int groupPos) {
        int pos = 0;
        int pos2 = 0;
        int firstVisibleItemPos = Objects.requireNonNull(((GridLayoutManager) Objects.requireNonNull(mProductRv.getLayoutManager()))).findFirstCompletelyVisibleItemPosition();
        for (int i = 0; i < groupPos && i < mGroups.size(); i++) {
            ChannelGroup channelGroup = mGroups.get(i);
            pos = pos + getResources().getDimensionPixelOffset(R.dimen.dp_25) + getResources().getDimensionPixelOffset(R.dimen.dp_8);
            int line = channelGroup.getProducts().size() / 3 + (channelGroup.getProducts().size() % 3 == 0 ? 0 : 1);
            // Row height depends only on whether GlobalUtils.memberDistSettingAndItemResult is
            // set: dp_330 if so, dp_300 otherwise.
            int itemHeight = GlobalUtils.memberDistSettingAndItemResult != null ? R.dimen.dp_330 : R.dimen.dp_300;
            pos = pos + getResources().getDimensionPixelOffset(itemHeight) * line + line * getResources().getDimensionPixelOffset(R.dimen.dp_35);
            pos2 = pos2 + 1;
            pos2 += channelGroup.getProducts().size();
        }
        // Subtracting the tracked offset turns the absolute position into a relative scroll
        // distance.
        int distance = pos - productRvScrolledDistance;
        // Nothing scrolls if the first fully visible item already lies inside this group, after
        // its header at pos2 and before the next header at pos2 + 1 + size; groupPos must be a
        // valid index into mGroups here.
        if (firstVisibleItemPos > pos2 && firstVisibleItemPos < pos2 + 1 + mGroups.get(groupPos).getProducts().size()) {
            return;
        }
        // The first group is reached by undoing the whole tracked offset, which returns the grid
        // to its top.
        if (groupPos == 0) {
            mProductRv.smoothScrollBy(0, productRvScrolledDistance * -1);
        } else {
            mProductRv.smoothScrollBy(0, distance);
        }
    }

    /**
     * Polls cached download state while the activity exists; the weak reference lets the activity
     * be collected, and once it is gone no new message is posted and polling stops.
     */
    static class RefreshDownloadStateHandler extends Handler {
        private final WeakReference<ChannelDetailActivity> ref;

        RefreshDownloadStateHandler(ChannelDetailActivity channelDetailActivity) {
            ref = new WeakReference<>(channelDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChannelDetailActivity channelDetailActivity = ref.get();
            if (channelDetailActivity != null) {
                // The list is refilled in place, so the object handed to setCachedProducts in
                // initData2View is the one updated; the grid is redrawn only while
                // JSHApplication.isDownloading is set.
                if (JSHApplication.isDownloading) {
                    if (channelDetailActivity.cachedProducts == null) {
                        channelDetailActivity.cachedProducts = new ArrayList<>();
                    }
                    channelDetailActivity.cachedProducts.clear();
                    channelDetailActivity.cachedProducts.addAll(channelDetailActivity.mProductDao.findCachedProductsByChannelId(channelDetailActivity.channelId));
                    channelDetailActivity.mGroupProductGridAdapter.notifyDataSetChanged();
                }
                // Removing pending messages first keeps at most one poll queued, even when message
                // 1000 was also sent from onCreate.
                removeMessages(1000);
                sendEmptyMessageDelayed(1000, 5000);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.e("========newConfig: " + JSON.toJSONString(newConfig));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending shrink and poll messages are dropped; mRefreshHandler is null when onCreate
        // returned at the auth check.
        showSmallAdImageHandler.removeMessages(1000);
        if (mRefreshHandler != null) {
            mRefreshHandler.removeMessages(1000);
        }
    }

    @Override
    public void onLoadData(int tag, int what, BaseReply result) {
        // Handles replies to the detail requests: what 1000 carries a reply and 1001 a network
        // failure, and the loading dialog is dismissed first in every case.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        switch (what) {
            case 1000:
                if (result != null && result.isSuccess()) {
                    if (result.getRealData() != null) {
                        ChannelDetail channelDetail = (ChannelDetail) result.getRealData();
                        // A reply without groups leaves the current lists untouched and only ends
                        // the refresh.
                        if (channelDetail.getGroupList() == null || channelDetail.getGroupList().isEmpty()) {
                            channelProductPrl.refreshFinish(0);
                            JSHUtils.showToast(getString(R.string.channel_no_product));
                            return;
                        }
                        // Stored in the application cache so a later visit to this id and type
                        // skips the request; in pad mode the groups are also written to the local
                        // database.
                        JSHApplication.addChannelDetail(channelDetail);
                        final boolean isPadMode = getResources().getBoolean(R.bool.isPadMode);
                        if (isPadMode) {
                            new ChannelGroupDao(ChannelDetailActivity.this)
                                    .updateChannelGroups(channelId, channelDetail.getGroupList());
                        }
                        initData2View(channelDetail);
                    } else {
                        channelProductPrl.refreshFinish(1);
                        JSHUtils.showToast(getString(R.string.channel_no_product));
                    }
                } else if (!checkError(result)) {
                    channelProductPrl.refreshFinish(1);
                    Intent intent = getIntent();
                    Uri data = intent.getData();
                    if (data != null) {
                        startActivity(new Intent(this, NoSuchChannelActivity.class));
                        finish();
                    } else {
                        JSHUtils.showToast(getString(R.string.common_net_error));
                    }
                }
                break;
            case 1001:
                channelProductPrl.refreshFinish(1);
                JSHUtils.showToast(getString(R.string.common_net_error));
                break;
            default:
                break;
        }
    }

    /**
     * Slides the poster back into place, fades it in, and schedules the shrink for five seconds
     * later.
     */
    private void showLargeAdImage() {
        if (!TextUtils.isEmpty(adImagePath)) {
            ViewCompat.animate(channelAdPosterIv).translationY(0)
                    .alpha(1).setDuration(300).start();
            showSmallAdImageHandler.sendEmptyMessageDelayed(1000, 5000);
        }

    }

    /**
     * Only a fully shown poster (alpha 1) is slid up by its own height and faded out, so repeated
     * key presses do not restart the animation.
     */
    private void showSmallAdImage() {
        if (!TextUtils.isEmpty(adImagePath)) {
            if (channelAdPosterIv.getAlpha() == 1) {
                ViewCompat.animate(channelAdPosterIv).translationY(channelAdPosterIv.getHeight() * -1)
                        .alpha(0).setDuration(300).start();
                channelAdPosterIv.setVisibility(View.GONE);
                channelAdPosterSmallIv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Runs showSmallAdImage for any message while the activity is still reachable; the weak
     * reference lets the activity be collected even with messages pending.
     */
    static class ShowSmallAdImageHandler extends Handler {
        private final WeakReference<ChannelDetailActivity> ref;

        ShowSmallAdImageHandler(ChannelDetailActivity channelDetailActivity) {
            ref = new WeakReference<>(channelDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChannelDetailActivity channelDetailActivity = ref.get();
            if (channelDetailActivity != null) {
                channelDetailActivity.showSmallAdImage();
            }
        }
    }

    /**
     * Loads the banner and, once it arrives, resizes it to screen width and tints the backdrop
     * from its colours; both listener methods return false, so Glide still sets the image itself.
     */
    private void loadBannerImage() {
        Glide.with(this)
                .load(bannerUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mChannelThemeBgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The height keeps the aspect ratio at full screen width: a 1280 x 400
                        // image on a 1920 px wide screen gets 1920 * 400 / 1280 = 600 px, and this
                        // height also bounds the outer scroll in the grid listener.
                        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(JSHUtils.getRealScreenSize(ChannelDetailActivity.this)[0], FrameLayout.LayoutParams.WRAP_CONTENT);
                        lps.height = lps.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        mChannelThemeBgIv.setLayoutParams(lps);
                        setMainColor2(mChannelThemeBgV, JSHUtils.drawableToBitmap(resource));
                        return false;
                    }
                }).into(mChannelThemeBgIv);
    }

    private void loadAdImage() {
        adImagePath = "";
        if (!TextUtils.isEmpty(adImagePath)) {
            channelAdPosterIv.setVisibility(View.VISIBLE);
            channelAdPosterSmallIv.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(adImagePath).apply(new RequestOptions().skipMemoryCache(true))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The width is fixed at dp_685, and the height follows the image's
                            // aspect ratio.
                            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_685), FrameLayout.LayoutParams.WRAP_CONTENT);
                            lps.height = lps.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                            lps.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_154);
                            channelAdPosterIv.setLayoutParams(lps);
                            FrameLayout.LayoutParams lps2 = new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_685), FrameLayout.LayoutParams.WRAP_CONTENT);
                            lps2.height = lps2.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                            lps2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_154);
                            // The small copy is moved up by its own height less dp_50, so only its
                            // bottom dp_50 strip stays in view.
                            lps2.topMargin = lps2.height * -1 + getResources().getDimensionPixelOffset(R.dimen.dp_50);
                            channelAdPosterSmallIv.setImageDrawable(resource);
                            channelAdPosterSmallIv.setLayoutParams(lps2);
                            // The poster shrinks five seconds after it appears unless a key press
                            // shrinks it sooner.
                            showSmallAdImageHandler.sendEmptyMessageDelayed(1000, 5000);
                            return false;
                        }
                    }).into(channelAdPosterIv);
        } else {
            channelAdPosterIv.setVisibility(View.GONE);
            channelAdPosterSmallIv.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds both lists from a channel detail. Banner and ad paths from the reply are used only
     * when none came with the intent, and the channel id and name are always taken from the reply
     * when it carries channel info.
     */
    private void initData2View(ChannelDetail channelDetail) {
        ChannelInfo channelInfo = channelDetail.getChannelInfo();
        if (channelInfo != null) {
            if (TextUtils.isEmpty(bannerUrl)) {
                bannerUrl = channelInfo.getBannerImgPath();
                if (!TextUtils.isEmpty(bannerUrl)) {
                    loadBannerImage();
                }
            }
            if (TextUtils.isEmpty(adImagePath)) {
                adImagePath = channelInfo.getAdImagePath();
                loadAdImage();
            }
            channelId = channelInfo.getChannelId();
            channelName = channelInfo.getChannelName();
        }
        if (mGroups == null) {
            mGroups = new ArrayList<>();
        } else {
            mGroups.clear();
        }
        mGroups.addAll(channelDetail.getGroupList());

        // Groups without products are dropped, walking backwards so a removal does not skip the
        // next entry.
        for (int i = mGroups.size() - 1; i >= 0; i--) {
            ChannelGroup channelGroup = mGroups.get(i);
            if (channelGroup.getProducts() == null || channelGroup.getProducts().isEmpty()) {
                mGroups.remove(i);
            }
        }

        // Ascending by order; Collections.sort is stable, so groups with equal order keep their
        // order from the reply.
        Collections.sort(mGroups, new Comparator<ChannelGroup>() {
            @Override
            public int compare(ChannelGroup o1, ChannelGroup o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });

        mGroupAdapter.notifyDataSetChanged();
        boolean isPadMode = getResources().getBoolean(R.bool.isPadMode);
        SQLiteDatabase db = new DBHelper(ChannelDetailActivity.this).getWritableDatabase();
        for (int i = 0; i < mGroups.size(); i++) {
            if (isPadMode) {
                // In pad mode each group's product links are deleted and rewritten from the reply,
                // so the link table matches what every shown group now holds.
                db.delete("t_channel_group_product_r", "_group_id=?",
                        new String[]{"" + mGroups.get(i).getId()});
            }
            for (int j = 0; j < mGroups.get(i).getProducts().size(); j++) {
                GroupProduct product = mGroups.get(i).getProducts().get(j);
                // Every product is stamped with its group id in all modes, because the choice,
                // selection and scroll logic read getGroupId.
                product.setGroupId(mGroups.get(i).getId());
                if (isPadMode) {
                    db.execSQL("insert or replace into t_channel_group_product_r(_group_id,_product_id, _platform) values(?,?,?);",
                            new Object[]{product.getGroupId(), product.getId(), product.getPlatform()});
                }
            }
        }
        if (isPadMode) {
            // Afterwards any stored product not linked to a group listed in t_channel_group_list
            // is deleted from t_product.
            db.execSQL("delete from t_product\n" +
                    "where _product_id not in (\n" +
                    "\tselect _product_id from t_channel_group_product_r\n" +
                    "\twhere _group_id in (\n" +
                    "\t\tselect _group_id from t_channel_group_list\n" +
                    "\t)\n" +
                    ");");
        }


        if (mProductItems == null) {
            mProductItems = new ArrayList<>();
        } else {
            mProductItems.clear();
        }
        // productCount is recounted from 0 on each rebuild.
        productCount = 0;
        List<Integer> productIds = new ArrayList<>();
        for (int i = 0; i < mGroups.size(); i++) {
            if (mGroups.get(i).getProducts() == null || mGroups.get(i).getProducts().isEmpty()) {
                continue;
            }
            // Header first, then its products: this is the order mProductItems must keep.
            mProductItems.add(mGroups.get(i));
            ArrayList<GroupProduct> products = mGroups.get(i).getProducts();
            if (products != null && !products.isEmpty()) {
                for (int j = 0; j < products.size(); j++) {
                    productIds.add(products.get(j).getId());
                }
            }
            productCount = productCount + products.size();
            mProductItems.addAll(products);
        }
        // 获取商品标签，每次最多请求800个
        if (productIds.size() < 800) {
            getGoodsIdentifyInfo(productIds);
        } else {
            // Batches of 800: 1700 ids give requestCount 1700 / 800 + 1 = 3 and the sub-lists [0,
            // 800), [800, 1600) and [1600, 1700), with the last end clamped to the list size.
            int requestCount = productIds.size() / 800 + 1;
            for (int i = 0; i < requestCount; i++) {
                int startIndex = i * 800;
                int y = i + 1;
                int endIndex = y * 800;
                if (endIndex > productIds.size()) {
                    endIndex = productIds.size();
                }
                List<Integer> subList = productIds.subList(startIndex, endIndex);
                getGoodsIdentifyInfo(subList);
            }
        }

        // Cached records are reloaded only in pad mode and handed to the adapter; this is the same
        // list the polling handler later refills.
        if (isPadMode) {
            if (cachedProducts == null) {
                cachedProducts = new ArrayList<>();
            }
            cachedProducts.clear();
            cachedProducts.addAll(mProductDao.findCachedProductsByChannelId(channelId));
            mGroupProductGridAdapter.setCachedProducts(cachedProducts);
        }

        mGroupProductGridAdapter.notifyDataSetChanged();
        channelProductPrl.refreshFinish(0);
        if (!mGroups.isEmpty()) {
            // Selection waits 150 ms for the group list to lay out. A deep-link tag that matches a
            // group scrolls the list to that group and selects it 200 ms later; otherwise the
            // first group is selected.
            mGroupsRv.postDelayed(() -> {
                if (selectedTagId > 0) {
                    boolean selected = false;
                    for (int i = 0; i < mGroups.size(); i++) {
                        if (mGroups.get(i).getId() != selectedTagId) {
                            continue;
                        }
                        mGroupsRv.smoothScrollToPosition(i);
                        int finalI = i;
                        mGroupsRv.postDelayed(() -> {
                            View childAt = channelLayoutManager.findViewByPosition(finalI);
                            mGroupsRv.setSelectedPosition(finalI);
                            mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, childAt, finalI);
                        }, 200);
                        selected = true;
                        break;
                    }
                    if (!selected) {
                        View childAt = channelLayoutManager.findViewByPosition(0);
                        mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, childAt, 0);
                    }
                } else {
                    View childAt = channelLayoutManager.findViewByPosition(0);
                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, childAt, 0);
                }
            }, 150);
        }

        if (mProductItems.isEmpty()) {
            downloadIconContainerLl.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            if (isPadMode && JSHUtils.isNetworkConnected(this)) {
                downloadIconContainerLl.setVisibility(View.INVISIBLE);
            } else {
                downloadIconContainerLl.setVisibility(View.GONE);
            }
            mNoDataTv.setVisibility(View.GONE);
        }
        // Final visibility: in pad mode with a network, the download icon becomes INVISIBLE when
        // products exist and the no-data text shows when none do; in other cases the icon is GONE
        // and the no-data text is INVISIBLE when empty, GONE otherwise.
        if (isPadMode && JSHUtils.isNetworkConnected(this)) {
            if (mProductItems.isEmpty()) {
                downloadIconContainerLl.setVisibility(View.GONE);
                mNoDataTv.setVisibility(View.VISIBLE);
            } else {
                downloadIconContainerLl.setVisibility(View.INVISIBLE);
                mNoDataTv.setVisibility(View.GONE);
            }
        } else {
            downloadIconContainerLl.setVisibility(View.GONE);
            if (mProductItems.isEmpty()) {
                mNoDataTv.setVisibility(View.INVISIBLE);
            } else {
                mNoDataTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests label data for a batch of product ids. On a successful reply it copies subsidy
     * type, energy label and energy code onto each grid product with the same id whose subsidy
     * type or label differ, so each copy of a product in several groups is updated. Only those
     * rows are redrawn, and a failed or empty reply leaves the grid unchanged.
     */
    private void getGoodsIdentifyInfo(List<Integer> productIds) {
        JSHRequests.getGoodsIdentifyInfo(this, (tag, what, result) -> {
            if (result == null || !result.isSuccess() || result.getRealData() == null) {
                return;
            }
            List<GetGoodsIdentifyInfoResult> infoList = (List<GetGoodsIdentifyInfoResult>) result.getRealData();
            for (int i = 0; i < infoList.size(); i++) {
                for (int j = 0; j < mProductItems.size(); j++) {
                    if (mProductItems.get(j) instanceof GroupProduct) {
                        GroupProduct product = (GroupProduct) mProductItems.get(j);
                        if (product.getId() == infoList.get(i).getItemId() &&
                                (!Objects.equals(product.getGovernmentSubsidyType(), infoList.get(i).getGovernmentSubsidyType()) ||
                                        !Objects.equals(product.getEnergyEfficiencyLabel(), infoList.get(i).getEnergyEfficiencyLabel()))) {
                            product.setGovernmentSubsidyType(infoList.get(i).getGovernmentSubsidyType());
                            product.setEnergyEfficiencyLabel(infoList.get(i).getEnergyEfficiencyLabel());
                            product.setEnergyEfficiencyCode(infoList.get(i).getEnergyEfficiencyCode());
                            mGroupProductGridAdapter.notifyItemChanged(j);
                        }
                    }
                }
            }
        }, 2000, productIds);
    }

    @Override
    public void onSelectChanged(String selSortCode) {
        // A new sort code re-requests the detail with the loading dialog shown; the reply reaches
        // onLoadData and rebuilds the grid.
        mLoadingDialog.show();
        mSortType = selSortCode;
        getChannelDetail();
    }

    /**
     * Looks up the site first, then requests the channel detail with the current sort code and
     * that site id, which is null when no SiteBean comes back; a failed lookup closes the screen.
     */
    private void getChannelDetail() {
        EmpowerSelectRelatedHelper.getInstance(mContext, new SiteListener() {
            @Override
            public void OnGetSite(String isEmpowerMode, SiteBean sb) {
                String siteId = null;
                if (sb != null) {
                    siteId = sb.getSiteId();
                }
                JSHRequests.getChannelDetail(ChannelDetailActivity.this, ChannelDetailActivity.this, 0, channelId, requestId, mSortType, siteId);
            }

            @Override
            public void onFail(String errorStr) {
                finish();
            }
        }, null).getIsSite();
    }

    @Override
    public void onBackPressed() {
        // While choice mode is active, back only leaves choice mode; the next press closes the
        // screen.
        if (mGroupProductGridAdapter.isChoiceMode()) {
            cancelSelectClick(null);
        } else {
            super.onBackPressed();
        }
    }
}
