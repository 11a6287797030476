/*
 * Shows one channel's products as two linked lists: a vertical list of group names (mGroupsRv) and
 * a three-column grid (mProductRv) in which each group header spans a full row and is followed by
 * its products. Data arrives in one of two ways, and both end in initData2View, which filters,
 * sorts and flattens the groups into mProductItems. One way is pull-to-refresh, which sends a
 * request chosen by channelType and returns in onLoadData. The other is setSelected finding a
 * detail already held by JSHApplication. The two lists are kept in step: clicking a group scrolls
 * the grid using productRvScrolledDistance, and when the grid stops scrolling, the group of its
 * first fully visible item is highlighted. The banner image also sets the main frame's background
 * colour from its palette.
 */
package com.renrerio.market.haier.pad.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.ProductDetailActivity;
import com.renrerio.market.haier.pad.adapter.FragmentChannelAdapter;
import com.renrerio.market.haier.pad.adapter.FragmentChannelGridAdapter;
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
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_channel)
public class ChannelFragment extends BaseChannelFragment implements HttpRequestCallBack {
    @ViewInject(R.id.hsv_groups)
    private BaseRecyclerView mGroupsRv;
    @ViewInject(R.id.hsv_group_products)
    private BaseRecyclerView mProductRv;
    @ViewInject(R.id.prl_group_products)
    private PullToRefreshLayout mProductPrl;
    @ViewInject(R.id.iv_main_bg)
    private ImageView mMainBgIv;
    @ViewInject(R.id.fl_channel_main)
    private FrameLayout mChannelMainFl;

    private String mImageUrl;
    private Context mContext;
    private FragmentChannelAdapter mGroupAdapter;
    private FragmentChannelGridAdapter mGroupProductGridAdapter;
    /**
     * Groups shown in the name list. After initData2View it holds only groups with at least one
     * product, sorted by order, and its indexes match the group adapter's positions.
     */
    private ArrayList<ChannelGroup> mGroups = new ArrayList<ChannelGroup>();
    /**
     * Flat grid data: for each group in mGroups order, the ChannelGroup itself as a header,
     * followed by its GroupProduct items. Readers cast entries by type and rely on every header
     * being followed by at least one product.
     */
    private ArrayList<Object> mProductItems = new ArrayList<>();
    /**
     * Starts from the CHANNEL_ID argument and is replaced by the id in the loaded ChannelInfo.
     */
    private int channelId;
    private String channelName;
    private LinearLayoutManager channelLayoutManager;
    private GridLayoutManager productLayoutManager;
    private String requestId;
    private int channelType;

    /**
     * 当前选中的分组条目视图，用于切换选中背景
     */
    private View lastSelectedGroupItemView;

    /**
     * Running sum of the grid's vertical scroll deltas, used as its current offset from the top
     * when scrollProductRecyclerView works out how far to scroll.
     */
    private int productRvScrolledDistance = 0;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mImageUrl = (String)getArguments().get("IMAGE_URL");
        loadBannerImage();
        // A fresh random id per fragment instance, passed with every detail request sent from
        // onRefresh.
        requestId = UUID.randomUUID().toString();
        mGroupsRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        channelLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mGroupsRv.setLayoutManager(channelLayoutManager);
        mProductRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        channelId = getArguments().getInt("CHANNEL_ID",0);
        channelType = getArguments().getInt("TYPE",0);
        productLayoutManager = new GridLayoutManager(mContext,3);//设置为一个3列的纵向网格布局
        // Group headers take all three columns so each group starts on a new row; products take
        // one column each.
        productLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mProductItems.get(position) instanceof ChannelGroup ? productLayoutManager.getSpanCount():1;
            }
        });
        mProductRv.setLayoutManager(productLayoutManager);
        initViewAndDatas();
        // Only pull-down refresh is enabled, which is why onLoadMore is empty.
        mProductPrl.setPullDownEnable(true);
        mProductPrl.setPullUpEnable(false);
        mProductPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Types 1 and 2 both request promotion detail, 3 requests brand channel detail,
                // and 0 or any other value requests the plain channel detail. Every reply comes
                // back to onLoadData.
                switch (channelType){
                    case 1:
                        JSHRequests.getPromotionDetail(getActivity(),ChannelFragment.this,0,channelId,requestId);
                        break;
                    case 2:
                        JSHRequests.getPromotionDetail(getActivity(),ChannelFragment.this,0,channelId,requestId);
                        break;
                    case 3:
                        JSHRequests.getBrandChannelDetail(getActivity(),ChannelFragment.this,0,channelId,requestId);
                        break;
                    case 0:
                    default:
                        JSHRequests.getChannelDetail(getActivity(),ChannelFragment.this,0,channelId,requestId);
                        break;

                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

    }

    /**
     * Attaches adapters built over mGroups and mProductItems, then wires the listeners that keep
     * the group list and the product grid in step.
     */
    private void initViewAndDatas() {
        mGroupAdapter = new FragmentChannelAdapter(mGroupsRv,mGroups);
        mGroupsRv.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                // Returns the previously highlighted row to its normal background and text colour
                // before the new row is highlighted.
                if (lastSelectedGroupItemView != null) {
                    lastSelectedGroupItemView.setBackgroundResource(R.drawable.channel_group_name_bg_normal_new);
                    ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name)).setTextColor(ContextCompat.getColor(mContext, R.color.channel_group_name_text_color_normal));
                }
                lastSelectedGroupItemView = itemView;
                // itemView is null when a caller got it from findViewByPosition for a row that is
                // not laid out. In that case only the old highlight is cleared and no scroll
                // happens.
                if (lastSelectedGroupItemView != null) {
                    lastSelectedGroupItemView.setBackgroundResource(R.drawable.channel_group_name_bg_focused_new);
                    ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name)).setTextColor(ContextCompat.getColor(mContext, R.color.channel_group_name_text_color_selected));
                    // Finds the selected row's vertical centre from its on-screen rectangle, so
                    // the list can be scrolled to put that row in the middle.
                    Rect rc = new Rect();
                    itemView.getGlobalVisibleRect(rc);
                    int itemHeight = itemView.getHeight();
                    int itemCenterY = (rc.top + rc.bottom) / 2;
                    // If the row is partly clipped (visible height differs from its real height)
                    // or its top lies below the scaled 1080 height, the visible rectangle's centre
                    // is wrong. The centre is then rebuilt from the edge that is still exact: the
                    // bottom if the row is clipped at the top, otherwise the top. For example, a
                    // 100 px row showing only 0 to 40 gets centre 40 - 50 = -10.
                    if(rc.bottom - rc.top != itemHeight || rc.top > AutoUtils.getPercentHeightSize(1080)) {
                        if(rc.top == 0) {
                            itemCenterY = rc.bottom - itemHeight / 2;
                        }
                        else {
                            itemCenterY = rc.top + itemHeight / 2;
                        }
                    }
                    Rect rc2 = new Rect();
                    parent.getGlobalVisibleRect(rc2);
                    int parentCenterY = (rc2.top + rc2.bottom) / 2;
                    // A positive offY scrolls the list down. For example, a parent spanning 100 to
                    // 900 has centre 500; a row centred at 700 gives offY 200, which brings that
                    // row to the middle.
                    int offY = itemCenterY - parentCenterY;
                    if(offY != 0) {
                        parent.smoothScrollBy(0, offY);
                    }
                }
            }
        });

        mGroupAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, itemView, position);//点击时手动回调选中
                // Moves the product grid to the clicked group's header unless that group is
                // already in view.
                scrollProductRecyclerView(position);
            }
        });

        mGroupProductGridAdapter = new FragmentChannelGridAdapter(mProductRv,mProductItems);
        mProductRv.setAdapter(mGroupProductGridAdapter);
        mGroupProductGridAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // Product id and name come from the clicked GroupProduct; channelName is the one
                // set by initData2View.
                intent.putExtra("PRODUCT_ID",((GroupProduct)mProductItems.get(position)).getId());
                intent.putExtra("PRODUCT_NAME",((GroupProduct)mProductItems.get(position)).getProductName());
                intent.putExtra("CHANNEL_NAME",channelName);
                startActivity(intent);
            }
        });

        mProductRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only once scrolling stops, so the group highlight is not changed on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 遍历商品，找到第一个可见的商品，找到其分组
                    int firstVisibleCompletelyProductPosition = productLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (firstVisibleCompletelyProductPosition >= 0) {
                        Object object = mProductItems.get(firstVisibleCompletelyProductPosition);
                        GroupProduct product = null;
                        if(object instanceof GroupProduct){
                            product = (GroupProduct) object;
                        }else{
                            // If the first fully visible item is a group header, its products
                            // follow it. Because initData2View removes empty groups, the next item
                            // is that group's first product.
                            product = (GroupProduct) mProductItems.get(firstVisibleCompletelyProductPosition + 1);
                        }
                        if (product != null) {
                            // Matches the product's group id, set in initData2View, against each
                            // group to find the name row to highlight. That row may not be laid
                            // out, in which case a null view is passed.
                            for (int i = 0; i < mGroups.size(); i++) {
                                if (mGroups.get(i).getId() == product.getGroupId()) {
                                    int firstVisibleGroupPosition = i;
                                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, channelLayoutManager.findViewByPosition(firstVisibleGroupPosition), firstVisibleGroupPosition);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive for downward scrolls, so the sum is the distance scrolled since
                // the grid was created.
                productRvScrolledDistance += dy;
            }
        });

    }

    /**
     * Scrolls the grid so the header of the group at position comes near the top. It estimates
     * that header's offset from row heights and subtracts the current offset kept in
     * productRvScrolledDistance.
     */
    private void scrollProductRecyclerView(int position) {
        // Starting at minus 54 scaled pixels stops the scroll that much short, leaving the header
        // that far below the top edge.
        int offHeight = -AutoUtils.getPercentHeightSize(54);
        GridLayoutManager gridLayoutManager = (GridLayoutManager) mProductRv.getLayoutManager();
        int firstVisibleCompletelyProductPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        int gridLastRow = 0;
        // Each earlier group adds its header height and top margin, plus, for each grid row, the
        // item height and two 18-pixel gaps. gridLastRow counts adapter positions (one for the
        // header and one per product), so after the loop it is the adapter index of the clicked
        // group's header. For example, groups of 4 and 5 products with position 1 give gridLastRow
        // 5.
        for (int i = 0; i < position && i < mGroups.size(); i++) {
            ChannelGroup group = mGroups.get(i);
            offHeight += AutoUtils.getPercentHeightSize(getResources().getDimensionPixelOffset(R.dimen.channel_group_title_height));
            offHeight += AutoUtils.getPercentHeightSize(getResources().getDimensionPixelOffset(R.dimen.channel_group_title_margin_top_normal));
            // Rows the group needs in a 3-column grid, rounded up: 7 products give 2 + 1 = 3 rows.
            int mod = group.getProducts().size() / 3 + (group.getProducts().size() % 3 == 0 ? 0 : 1);
            offHeight += AutoUtils.getPercentHeightSize(getResources().getDimensionPixelOffset(R.dimen.channel_product_item_height)) * mod;
            offHeight += (AutoUtils.getPercentHeightSize(18) + AutoUtils.getPercentHeightSize(18)) * mod;
            gridLastRow++;
            gridLastRow += group.getProducts().size();
        }
        //点击分组的时候，如果当前已经在看该分组的商品,不做任何操作
        if (firstVisibleCompletelyProductPosition > gridLastRow) {
            // gridLastRow becomes the index just past the clicked group's last product. With sizes
            // 4 and 5 and position 1, the group occupies 6 to 10, so a first fully visible index
            // from 6 to 10 returns early.
            gridLastRow++;
            gridLastRow += mGroups.get(position).getProducts().size();
            if (firstVisibleCompletelyProductPosition < gridLastRow) {
                return;
            }
        }
        // The first group sits at the very top, so scrolling back by the whole tracked distance
        // reaches it exactly, without using the estimate.
        if (position == 0) {
            mProductRv.smoothScrollBy(0, -productRvScrolledDistance);
        }
        else {
            // Scrolls by the difference between the estimated target offset and the current one; a
            // negative result scrolls up.
            mProductRv.smoothScrollBy(0, offHeight - productRvScrolledDistance);
        }
    }


    /**
     * Loads the banner into mMainBgIv with the source cached on disk. Returning false from both
     * callbacks leaves Glide to set the image, or handle the error, itself.
     */
    private void loadBannerImage() {
        Glide.with(this)
                .load(mImageUrl)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String , GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        mMainBgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(AutoUtils.getPercentWidthSize(1920),FrameLayout.LayoutParams.WRAP_CONTENT);
                        // Keeps the image's aspect ratio at the scaled 1920 width. For example, a
                        // 960 x 300 image at width 1920 gets height 1920 * 300 / 960 = 600.
                        ivParams.height = ivParams.width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        mMainBgIv.setLayoutParams(ivParams);
                        // The loaded drawable is turned into a bitmap so its palette can colour
                        // mChannelMainFl.
                        setMainColor2(mChannelMainFl, JSHUtils.drawableToBitmap(resource));
                        return false;
                    }
                })
                .into(mMainBgIv);

    }

    /**
     * Generates the bitmap's palette asynchronously and sets the view's background to its vibrant
     * colour; if there is no vibrant swatch, the background is left as it was. The bitmap is
     * recycled in both cases once generation finishes, so callers must not use it afterwards.
     */
    public void setMainColor2(final View view, final Bitmap bitmap){
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch swatch = palette.getVibrantSwatch();
                if (swatch != null){
                    int mutedColor = swatch.getRgb();
                    view.setBackgroundColor(mutedColor);
                }else{
                    LogUtils.e("swatch为空");
                }
                //回收掉图片
                bitmap.recycle();
            }
        });
    }

    /**
     * Request callback for every refresh type. A successful reply with resultCode 1000 is passed
     * to JSHApplication.addChannelDetail and drawn by initData2View, which also ends the refresh.
     * A failed reply that checkError does not handle, or resultCode 1001, ends the refresh and
     * shows a network error toast. Any other resultCode is ignored.
     */
    @Override
    public void onLoadData(final int requestCode, int resultCode, BaseReply response) {
        if (resultCode == 1000) {
            if (response != null && response.isSuccess()) {
                ChannelDetail detail = (ChannelDetail)response.getRealData();
                JSHApplication.addChannelDetail(detail);
                initData2View(detail);
            } else if (!checkError(response)) {
                mProductPrl.refreshFinish(1);
                JSHUtils.showToast(getActivity(),getString(R.string.common_net_error));
            }
        } else if (resultCode == 1001) {
            mProductPrl.refreshFinish(1);
            JSHUtils.showToast(getActivity(),getString(R.string.common_net_error));
        }

    }

    /**
     * When the fragment becomes selected, it waits one second and then, if still selected, does
     * one of two things. If JSHApplication has no detail for this channel id and type, it starts a
     * pull-to-refresh that goes through onRefresh. Otherwise it draws that detail, but only if no
     * groups are shown yet.
     */
    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        if(isSelected) {
            mProductRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the selection may have changed during the one-second
                    // delay.
                    if(isSelected()) {
                        ChannelDetail channelDetail = JSHApplication.getChannelDetailByIdAndType(channelId,channelType);
                        if(channelDetail == null) {
                            mProductPrl.autoRefresh();
                        }
                        else if(mGroups == null || mGroups.size() == 0){
                            initData2View(channelDetail);
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * Rebuilds both lists from one detail, selects the first group, and ends the pull-to-refresh.
     */
    private void initData2View(ChannelDetail detail) {
        ChannelInfo info = detail.getChannelInfo();
        // Channel id and name come from the reply and replace the CHANNEL_ID argument; channelName
        // is later sent to the product detail screen.
        channelId = info.getChannelId();
        channelName = info.getChannelName();
        mGroups.clear();
        mGroups.addAll(detail.getGroupList());
        int index = mGroups.size() -1 ;
        // Walks backwards so that removing an empty group does not shift the groups still to be
        // checked.
        while (index >=0){
            if(mGroups.get(index).getProducts() == null || mGroups.get(index).getProducts().size() == 0){
                mGroups.remove(index);
            }
            index--;
        }
        Collections.sort(mGroups, new Comparator<ChannelGroup>() {
            @Override
            public int compare(ChannelGroup lhs, ChannelGroup rhs) {
                // Sorts ascending by order. Equal orders keep their reply order, since
                // Collections.sort is stable.
                return lhs.getOrder() - rhs.getOrder();
            }
        });
        // Tags each product with its group id, which the grid scroll listener uses to pick the
        // group to highlight. It also records the names of the other groups whose lists contain an
        // equal product, as decided by GroupProduct.equals.
        for(int i = 0; i < mGroups.size(); i++) {
            for (int j = 0; j < mGroups.get(i).getProducts().size(); j++) {
                GroupProduct product = mGroups.get(i).getProducts().get(j);
                product.setGroupId(mGroups.get(i).getId());
                List<String> groupNames = new ArrayList<>();
                for (int k = 0; k < mGroups.size(); k++) {
                    if (k != i) {
                        if (mGroups.get(k).getProducts().contains(product)) {
                            groupNames.add(mGroups.get(k).getGroupName());
                        }
                    }
                }
                product.setGroupNames(groupNames);
            }
        }
        // Flattens the groups into header-then-products order. Each group's product list is sorted
        // in place first, so the group's own list matches the grid order.
        mProductItems.clear();
        for(int i = 0; i < mGroups.size(); i++){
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
        if (mGroups.size() > 0) {
            mGroupAdapter.notifyDataSetChanged();
            mGroupProductGridAdapter.notifyDataSetChanged();
            // Selecting row 0 is posted 150 ms later so the list can lay out its rows after
            // notifyDataSetChanged; until then findViewByPosition(0) returns null.
            mGroupsRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, channelLayoutManager.findViewByPosition(0), 0);
                }
            }, 150);
        }
        else {
            mGroupAdapter.notifyDataSetChanged();
            mGroupProductGridAdapter.notifyDataSetChanged();
            // With no non-empty groups, both lists show nothing and a no-products toast appears.
            JSHUtils.showToast(getActivity(),getString(R.string.channel_no_product));
        }
        // Ends the pull-to-refresh in both cases; the failure paths in onLoadData pass 1 instead.
        mProductPrl.refreshFinish(0);
    }

}
