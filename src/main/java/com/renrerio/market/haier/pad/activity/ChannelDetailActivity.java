/*
 * Shows one channel's products as a list of groups beside a three-column product grid, with a
 * banner and an ad poster above them. Channel details come from a cache in JSHApplication or from
 * a pull-to-refresh request whose reply arrives in onLoadData. initData2View filters and sorts the
 * groups, flattens them into one list of group headers and products, and rebuilds both adapters
 * through initViewAndDatas. Selecting a group scrolls the grid to that group's header, and
 * scrolling the grid selects the group of the first fully visible product. A Handler message hides
 * the large poster five seconds after it is shown, leaving a small strip that brings it back when
 * clicked.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.adapter.GroupAdapter;
import com.renrerio.market.haier.pad.adapter.GroupProductGridAdapter;
import com.renrerio.market.haier.pad.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelDetail;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 频道-商品展示界面
 */
@ContentView(R.layout.activity_channel_detail)
public class ChannelDetailActivity extends BaseActivity implements HttpRequestCallBack {

    //频道背景
    @ViewInject(R.id.iv_channel_theme_bg)
    private ImageView mChannelThemeBgIv;
    //频道背景下面的遮罩
    @ViewInject(R.id.v_channel_theme_bg)
    private View mChannelThemeBgV;

    /**
     * Read from the intent, then replaced by the id in the loaded channel info.
     */
    private int channelId;//频道ID
    /**
     * Set only in initData2View, and passed on to the product detail screen.
     */
    private String channelName;//频道名称
    /**
     * An empty value hides both posters and keeps the small strip hidden while the grid scrolls.
     */
    private String adImagePath;//广告海报
    /**
     * If the intent gives none, initData2View takes it from the channel info.
     */
    private String bannerUrl;//频道背景url
    /**
     * Picks the request in onRefresh: 1 and 2 ask for promotion detail, 3 for brand channel
     * detail, and anything else for plain channel detail.
     */
    private int channelType = 0;//频道类型

    //分组RecyclerView
    @ViewInject(R.id.hsv_groups)
    private BaseRecyclerView mGroupsRv;
    /**
     * Replaced on every initData2View, since initViewAndDatas builds a new adapter each time.
     */
    private GroupAdapter mGroupAdapter;
    /**
     * Vertical layout manager for the group list, used to find an item view by its group index.
     */
    private LinearLayoutManager channelLayoutManager;

    /**
     * Kept so the next selection can reset this item's background and text colour. It may be null
     * when findViewByPosition found no laid-out view.
     */
    private android.view.View lastSelectedGroupItemView;//上一个选中的group的itemview

    //大广告海报
    @ViewInject(R.id.iv_channel_ad_poster)
    private ImageView channelAdPosterIv;

    //小广告海报
    @ViewInject(R.id.iv_channel_ad_poster_small)
    private ImageView channelAdPosterSmallIv;

    //商品列表
    @ViewInject(R.id.sv_channel_main_bg)
    private ScrollView mMainBgSv;
    @ViewInject(R.id.hsv_group_products)
    private BaseRecyclerView mProductRv;
    /**
     * Built over mProductItems, so the adapter positions match that list's indexes.
     */
    private GroupProductGridAdapter mGroupProductGridAdpater;
    /**
     * Three columns. The span lookup gives a group header the full row and each product one cell.
     */
    private GridLayoutManager productLayoutManager;
    /**
     * Holds only groups that have products, sorted by order. Index i here is also row i of the
     * group list and the i-th header in mProductItems.
     */
    private ArrayList<ChannelGroup> mGroups = new ArrayList<>();
    /**
     * For example, group A with 2 products and group B with 3 gives [A, a1, a2, B, b1, b2, b3].
     */
    private ArrayList<Object> mProductItems = new ArrayList<>();//分组标题与商品混合的列表

    //商品下拉刷新
    @ViewInject(R.id.prl_group_products)
    private PullToRefreshLayout channelProductPrl;

    /**
     * Sum of every dy from onScrolled. scrollProductRecyclerView treats it as the grid's current
     * offset from the top.
     */
    private int productRvScrolledDistance = 0;//商品RecyclerView滚动距离
    private RecyclerView.OnScrollListener productScrollListener;//商品RecyclerView滚动监听
    /**
     * Made once in onCreate and sent with every channel request from this screen.
     */
    private String requestId;//每次请求都有固定的ID
    /**
     * 广告展示动画handler
     */
    private Handler showSmallAdImageHandler = new Handler() {
        // Any message runs the hide step. The code only ever sends what = 1000.
        @Override
        public void handleMessage(Message msg) {
            showSmallAdImage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is used, because xUtils fills the @ViewInject fields
        // here.
        x.view().inject(this);
        requestId = UUID.randomUUID().toString();
        channelLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        mGroupsRv.setLayoutManager(channelLayoutManager);
        // A missing extra gives 0 for the id and the type, so the default request in onRefresh is
        // used.
        channelId = getIntent().getIntExtra("CHANNEL_ID", 0);
        adImagePath = getIntent().getStringExtra("AD_POSTER");
        bannerUrl = getIntent().getStringExtra("URL");
        channelType = getIntent().getIntExtra("TYPE", 0);
        // Both images start loading with the intent values. If these are empty, initData2View
        // loads them again from the channel info.
        loadBannerImage();
        loadAdImage();
        // Takes focus away from the outer ScrollView. It is scrolled only from code, in step with
        // the product grid.
        mMainBgSv.setFocusable(false);
        mMainBgSv.setFocusableInTouchMode(false);
        //下拉刷新
        channelProductPrl
                .setPullDownEnable(true);
        channelProductPrl
                .setPullUpEnable(true);
        // Only pull-down does anything. It sends a request for page 0, and its reply comes back to
        // onLoadData.
        channelProductPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                switch (channelType) {
                    case 1:
                        JSHRequests.getPromotionDetail(ChannelDetailActivity.this,
                                ChannelDetailActivity.this, 0, channelId, requestId);
                        break;
                    case 2:
                        JSHRequests.getPromotionDetail(ChannelDetailActivity.this,
                                ChannelDetailActivity.this, 0, channelId, requestId);
                        break;
                    case 3:
                        JSHRequests.getBrandChannelDetail(ChannelDetailActivity.this,
                                ChannelDetailActivity.this, 0, channelId, requestId);
                        break;
                    default:
                        JSHRequests.getChannelDetail(ChannelDetailActivity.this,
                                ChannelDetailActivity.this, 0, channelId, requestId);
                        break;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        // With a cached detail the screen fills at once and makes no request. Otherwise
        // autoRefresh starts the pull-to-refresh request.
        ChannelDetail channelDetail =
                JSHApplication.getChannelDetailByIdAndType(channelId, channelType);
        if (channelDetail == null) {
            channelProductPrl.autoRefresh();
        } else {
            initData2View(channelDetail);
        }
        productLayoutManager = new GridLayoutManager(this, 3);
        // For example, in [A, a1, a2, B, ...] header A takes all 3 spans, and a1 and a2 share a
        // row with one empty cell.
        productLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mProductItems.get(position) instanceof ChannelGroup ?
                        productLayoutManager.getSpanCount() : 1;
            }
        });
        mProductRv.setLayoutManager(productLayoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called on every data load. It makes fresh adapters and replaces the earlier scroll listener,
     * so listeners never pile up.
     */
    private void initViewAndDatas() {
        mGroupAdapter = new GroupAdapter(mGroupsRv, mGroups);
        mGroupsRv.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // A click on a group scrolls the grid to that group's header.
                scrollProductRecyclerView(position);
            }
        });
        mGroupAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                //还原上一个选中分组的背景，高亮当前分组
                if (lastSelectedGroupItemView != null) {
                    // Reset the old item before the new one is highlighted, so only one group
                    // looks selected.
                    lastSelectedGroupItemView.setBackgroundResource(R.drawable.channel_group_name_bg_normal);
                    ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name))
                            .setTextColor(ContextCompat.getColor(ChannelDetailActivity.this, R.color.channel_group_name_text_color_normal));
                }
                lastSelectedGroupItemView = itemView;
                if (lastSelectedGroupItemView != null) {
                    lastSelectedGroupItemView.setBackgroundResource(R.drawable.channel_group_name_bg_focused);
                    ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name))
                            .setTextColor(ContextCompat.getColor(ChannelDetailActivity.this, R.color.channel_group_name_text_color_selected));
                    // Centring: the midpoint of the visible rect is used as is when the whole item
                    // is visible and its top is within a scaled 1080. If the item is clipped at
                    // the screen top, its centre is measured up from the bottom. Otherwise it is
                    // measured down from the top.
                    Rect groupTvRect = new Rect();
                    itemView.getGlobalVisibleRect(groupTvRect);//获取组件在屏幕中的位置
                    int groupTvHeight = itemView.getHeight();
                    int centerPosition = (groupTvRect.top + groupTvRect.bottom) / 2;
                    if (groupTvRect.bottom - groupTvRect.top == groupTvHeight
                            && groupTvRect.top <= AutoUtils.getPercentHeightSize(1080)) {
                        //不需要处理
                    } else if (groupTvRect.top == 0) {
                        centerPosition = groupTvRect.bottom - groupTvHeight / 2;
                    } else {
                        centerPosition = groupTvRect.top + groupTvHeight / 2;
                    }
                    Rect hsvRect = new Rect();
                    parent.getGlobalVisibleRect(hsvRect);
                    // Example: an item whose centre is at 100, in a list spanning 0 to 600 on
                    // screen, gives a centre of 300 and a scroll of -200. That brings the item to
                    // the middle of the list.
                    int hsvCenterPosition = (hsvRect.top + hsvRect.bottom) / 2;
                    if (centerPosition != hsvCenterPosition) {
                        parent.smoothScrollBy(0, centerPosition - hsvCenterPosition);
                    }
                }
            }
        });
        mGroupProductGridAdpater = new GroupProductGridAdapter(mProductRv, mProductItems);
        mProductRv.setAdapter(mGroupProductGridAdpater);
        mGroupProductGridAdpater.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Only GroupProduct items are cast here, so this relies on header rows not
                // reaching the click listener.
                Intent intent = new Intent(ChannelDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("PRODUCT_ID", ((GroupProduct) mProductItems.get(position)).getId());
                intent.putExtra("PRODUCT_NAME", ((GroupProduct) mProductItems.get(position)).getProductName());
                intent.putExtra("CHANNEL_NAME", channelName);
                startActivity(intent);
            }
        });
        // Remove the listener from the last load before adding a new one, or each reload would add
        // another copy.
        if (productScrollListener != null) {
            mProductRv.removeOnScrollListener(productScrollListener);
        }
        mProductRv.addOnScrollListener(productScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, find the first fully visible row. If it is a header, use
                // the product just after it, then select the group with that product's groupId.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisible = productLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisible >= 0) {
                        Object object = mProductItems.get(firstVisible);
                        GroupProduct theProduct;
                        if (object instanceof GroupProduct) {
                            theProduct = (GroupProduct) object;
                        } else {
                            theProduct = (GroupProduct) mProductItems.get(firstVisible + 1);
                        }
                        if (theProduct != null) {
                            for (int i = 0; i < mGroups.size(); i++) {
                                // Group ids come from initData2View, which stores each product's
                                // group id on the product.
                                if (mGroups.get(i).getId() == theProduct.getGroupId()) {
                                    mGroupAdapter.getOnItemSelectedListener()
                                            .onItemSelected(mGroupsRv, channelLayoutManager.findViewByPosition(i), i);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This running total stays correct only while every movement goes through
                // onScrolled.
                productRvScrolledDistance += dy;
                // The small poster strip is shown only when the grid is at its very top and an ad
                // exists.
                if (recyclerView.computeVerticalScrollOffset() == 0
                        && !TextUtils.isEmpty(adImagePath)) {
                    channelAdPosterSmallIv.setVisibility(View.VISIBLE);
                } else {
                    channelAdPosterSmallIv.setVisibility(View.GONE);
                }
                // The outer ScrollView follows the grid offset up to the banner height and then
                // stays there. For example, with a banner 400 high and an offset of 550, it
                // scrolls to 400.
                if (recyclerView.computeVerticalScrollOffset()
                        < mChannelThemeBgIv.getLayoutParams().height) {
                    mMainBgSv.smoothScrollTo(0, recyclerView.computeVerticalScrollOffset());
                } else {
                    mMainBgSv.smoothScrollTo(0, mChannelThemeBgIv.getLayoutParams().height);
                }
            }
        });
    }

    /**
     * 根据图片的主色调设置view的背景颜色
     */
    public void setMainColor2(View view, Bitmap bitmap) {
        // Works in the background. The view is coloured in the callback only when Palette finds a
        // vibrant swatch. The bitmap is recycled afterwards, so callers must pass one they no
        // longer need.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                //获取到充满活力的这种色调
                Palette.Swatch swatch = palette.getVibrantSwatch();
                if (swatch != null) {
                    view.setBackgroundColor(swatch.getRgb());
                } else {
                    LogUtils.e("swatch" + "为空");
                }
                bitmap.recycle();
            }
        });
    }

    /**
     * Works out how far down the grid the header of group `position` sits, using row heights from
     * dimension resources, then scrolls by that height minus the current offset.
     */
    private void scrollProductRecyclerView(int position) {
        int heightTotal = 0;
        int firstVisibleProductPosition = ((GridLayoutManager) mProductRv.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition();
        int firstPosition = 0;
        // Adds up the groups before the target. Each adds a title, its top margin, and one row
        // height plus top and bottom margins per row of three products. firstPosition ends on the
        // target header's index in mProductItems.
        for (int i = 0; i < position && i < mGroups.size(); i++) {
            ChannelGroup group = mGroups.get(i);
            //计算group组件的高度
            //商品组名
            heightTotal += AutoUtils.getPercentHeightSize
                    (getResources().getDimensionPixelOffset(R.dimen.channel_group_title_height));
            //商品组名组件距离顶部高度
            heightTotal += AutoUtils.getPercentHeightSize
                    (getResources().getDimensionPixelOffset(R.dimen.channel_group_title_margin_top_normal));
            //商品列表
            int productGridCount = (group.getProducts().size() / 3 + (group.getProducts().size() % 3 == 0 ? 0 : 1));
            int productHeight =
                    AutoUtils.getPercentHeightSize
                            (getResources().getDimensionPixelOffset(R.dimen.channel_product_item_height));
            heightTotal += productHeight * productGridCount;
            //商品上下间距
            heightTotal += (AutoUtils.getPercentHeightSize
                    (getResources().getDimensionPixelOffset(R.dimen.channel_product_margin_top))
                    + AutoUtils.getPercentHeightSize
                    (getResources().getDimensionPixelOffset(R.dimen.channel_product_margin_bottom))) * productGridCount;
            firstPosition++;
            firstPosition += group.getProducts().size();
        }
        // If the first visible row already falls inside the target group's products, there is no
        // scroll. Example: the target header is at 3 and the group has 3 products, so the range
        // ends at 7. A first visible row of 5 returns here.
        if (firstVisibleProductPosition > firstPosition) {
            firstPosition++;
            firstPosition += mGroups.get(position).getProducts().size();
            if (firstVisibleProductPosition < firstPosition) {
                return;
            }
        }
        // For the first group, scroll back by the whole offset, which brings the grid to its top.
        if (position == 0) {
            mProductRv.smoothScrollBy(0, productRvScrolledDistance * -1);
        } else {
            mProductRv.smoothScrollBy(0, heightTotal - productRvScrolledDistance);
        }
    }

    /**
     * Bound by xUtils. A click on the small strip slides the large poster back in.
     */
    @Event(R.id.iv_channel_ad_poster_small)
    private void smallAdPosterClick(android.view.View view) {
        showLargeAdImage();
    }

    @Event(R.id.iv_channel_ad_poster)
    private void bigAdPosterClick(android.view.View view) {
        // Hides the large poster at once with the same message that the five-second delay uses.
        showSmallAdImageHandler.sendEmptyMessage(1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending hide, so it cannot run on the views of a destroyed screen.
        showSmallAdImageHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int requestId, int result, BaseReply reply) {
        // Result 1000 with a successful reply caches the detail in JSHApplication, so reopening
        // this id and type skips the request. It then fills the screen.
        if (result == 1000) {
            if (reply != null && reply.isSuccess()) {
                ChannelDetail channelDetail = (ChannelDetail) reply.getRealData();
                JSHApplication.addChannelDetail(channelDetail);
                initData2View(channelDetail);
            } else if (!checkError(reply)) {
                channelProductPrl.refreshFinish(1);
                JSHUtils.showToast(ChannelDetailActivity.this,
                        getString(R.string.common_net_error));
            }
        } else if (result == 1001) {
            // Result 1001 always ends the refresh with state 1 and shows the network error toast.
            channelProductPrl.refreshFinish(1);
            JSHUtils.showToast(ChannelDetailActivity.this,
                    getString(R.string.common_net_error));
        }
    }

    /**
     * 显示一级广告图
     */
    private void showLargeAdImage() {
        // With an ad, slide the poster back to its place and make it opaque over 300 ms. Then
        // arrange for it to hide again after 5 seconds.
        if (!TextUtils.isEmpty(adImagePath)) {
            ViewCompat.animate(channelAdPosterIv).translationY(0)
                    .alpha(1).setDuration(300).start();
            showSmallAdImageHandler.sendEmptyMessageDelayed(1000, 5000);
        }
    }

    /**
     * 显示二级广告图
     */
    private void showSmallAdImage() {
        if (!TextUtils.isEmpty(adImagePath)) {
            // The alpha check skips the animation when the poster is already hidden, for example
            // after a click and a pending timer both fire.
            if (channelAdPosterIv.getAlpha() == 1) {
                // Moves the poster up by its own height while fading it out, which matches
                // showLargeAdImage's move back to 0.
                ViewCompat.animate(channelAdPosterIv).translationY(channelAdPosterIv.getHeight() * -1)
                        .alpha(0).setDuration(300).start();
            }
        }
    }

    private void loadBannerImage() {
        // DiskCacheStrategy.SOURCE keeps the downloaded file on disk.
        Glide.with(ChannelDetailActivity.this)
                .load(bannerUrl)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        // The banner is stretched to the scaled width of 1920, and its height
                        // keeps the image's aspect ratio. For example, a 960 x 540 image at a
                        // width of 1920 becomes 1080 high. This height also caps the outer
                        // ScrollView in onScrolled.
                        mChannelThemeBgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                (AutoUtils.getPercentWidthSize(1920),
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.height = resource.getIntrinsicHeight() * layoutParams.width
                                / resource.getIntrinsicWidth();
                        mChannelThemeBgIv.setLayoutParams(layoutParams);
                        // Colours the mask under the banner from the banner's vibrant colour.
                        setMainColor2(mChannelThemeBgV, JSHUtils.drawableToBitmap(resource));
                        // Returning false lets Glide still put the image into the view.
                        return false;
                    }
                }).into(mChannelThemeBgIv);
    }

    /**
     * With an ad, both posters are shown and the image loads, skipping the memory cache. Without
     * one, both are hidden.
     */
    private void loadAdImage() {
        if (!TextUtils.isEmpty(adImagePath)) {
            channelAdPosterIv.setVisibility(View.VISIBLE);
            channelAdPosterSmallIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(adImagePath).skipMemoryCache(true)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                                       String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                    (AutoUtils.getPercentWidthSize(1370),
                                            FrameLayout.LayoutParams.WRAP_CONTENT);
                            // The large poster is a scaled 1370 wide, set a scaled 308 from the
                            // left, with its height kept to the image's aspect ratio.
                            layoutParams.height = resource.getIntrinsicHeight() * layoutParams.width
                                    / resource.getIntrinsicWidth();
                            layoutParams.leftMargin = AutoUtils.getPercentWidthSize(308);
                            channelAdPosterIv.setLayoutParams(layoutParams);
                            FrameLayout.LayoutParams layoutParamsSmall = new FrameLayout.LayoutParams
                                    (AutoUtils.getPercentWidthSize(1370),
                                            FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParamsSmall.height = resource.getIntrinsicHeight() * layoutParamsSmall.width
                                    / resource.getIntrinsicWidth();
                            layoutParamsSmall.leftMargin = AutoUtils.getPercentWidthSize(308);
                            // The small copy has the same size, but its negative top margin lifts
                            // it so only its bottom strip, a scaled 100 high, stays on screen.
                            layoutParamsSmall.topMargin = layoutParamsSmall.height * -1 +
                                    AutoUtils.getPercentHeightSize(100);
                            channelAdPosterSmallIv.setImageDrawable(resource);
                            channelAdPosterSmallIv.setLayoutParams(layoutParamsSmall);
                            // Each time the image is ready, the large poster is set to hide 5
                            // seconds later.
                            showSmallAdImageHandler.sendEmptyMessageDelayed(1000, 5000);
                            return false;
                        }
                    }).into(channelAdPosterIv);
        } else {
            channelAdPosterIv.setVisibility(View.GONE);
            channelAdPosterSmallIv.setVisibility(View.GONE);
        }
    }

    private void initData2View(ChannelDetail channelDetail) {
        //显示详细信息，初始化此界面
        ChannelInfo channelInfo = channelDetail.getChannelInfo();
        // Intent values win. The channel info fills the banner and the ad only when the intent
        // left them empty.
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
        mGroups.clear();
        mGroups.addAll(channelDetail.getGroupList());
        //过滤没有商品的分组
        for (int i = mGroups.size() - 1; i >= 0; i--) {
            if (mGroups.get(i).getProducts() == null ||
                    mGroups.get(i).getProducts().size() == 0) {
                mGroups.remove(i);
            }
        }
        // Groups sort by ascending order. This order sets the group list and the header order in
        // mProductItems, and the two must match.
        Collections.sort(mGroups, new Comparator<ChannelGroup>() {
            @Override
            public int compare(ChannelGroup lhs, ChannelGroup rhs) {
                return lhs.getOrder() - rhs.getOrder();
            }
        });
        // Each product gets its own group's id, plus the names of every other group whose list
        // contains an equal product.
        for (int i = 0; i < mGroups.size(); i++) {
            for (int j = 0; j < mGroups.get(i).getProducts().size(); j++) {
                GroupProduct product = mGroups.get(i).getProducts().get(j);
                product.setGroupId(mGroups.get(i).getId());
                List<String> groupNames = new ArrayList<>();
                for (int y = 0; y < mGroups.size(); y++) {
                    if (y == i) {
                        continue;
                    }
                    if (mGroups.get(y).getProducts().contains(product)) {
                        groupNames.add(mGroups.get(y).getGroupName());
                    }
                }
                product.setGroupNames(groupNames);
            }
        }
        // Products in each group are sorted by order and follow their group header.
        mProductItems.clear();
        for (int i = 0; i < mGroups.size(); i++) {
            mProductItems.add(mGroups.get(i));
            ArrayList<GroupProduct> products = mGroups.get(i).getProducts();
            Collections.sort(products, new Comparator<GroupProduct>() {
                @Override
                public int compare(GroupProduct lhs, GroupProduct rhs) {
                    return lhs.getOrder() - rhs.getOrder();
                }
            });
            mProductItems.addAll(products);
        }
        // Adapters are built only after both lists are final, because they hold these list
        // objects.
        initViewAndDatas();
        if (mGroups.size() > 0) {
            // The 150 ms delay lets the group list lay out first, so findViewByPosition(0) can
            // return the view to highlight.
            mGroupsRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupAdapter.getOnItemSelectedListener()
                            .onItemSelected(mGroupsRv, channelLayoutManager.findViewByPosition(0), 0);
                }
            }, 150);
        }
        // State 0 ends the pull-to-refresh. This runs for both cached and freshly loaded data.
        channelProductPrl.refreshFinish(0);
    }
}
