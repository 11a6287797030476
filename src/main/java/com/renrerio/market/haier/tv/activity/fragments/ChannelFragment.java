/*
 * Shows one channel as two linked lists on a TV screen: a vertical list of product groups, and a
 * three-column grid in which each group's header row is followed by that group's products. Data
 * comes either from the application-wide channel cache or from a pull-to-refresh request whose
 * endpoint depends on the channel type; onLoadData caches the reply, and initDatas2View rebuilds
 * mGroups and the flat mProductItems list that both adapters read. Selecting a group scrolls the
 * grid to it, and selecting a product highlights its group, so the two selection listeners call
 * each other, with focus checks ending the cycle. onKey sends D-pad moves at the edges back to the
 * main tabs or to the last selected group.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.adapter.FragmentChannelAdapter;
import com.renrerio.market.haier.tv.adapter.FragmentChannelGridAdapter;
import com.renrerio.market.haier.tv.utils.site.EmpowerSelectRelatedHelper;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelDetail;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 频道列表页面
 */
@ContentView(R.layout.fragment_channel)
public class ChannelFragment extends BaseChannelFragment implements HttpRequestCallBack {

    @ViewInject(R.id.fl_channel_main)
    private FrameLayout mChannelMainFl;
    private Context mContext;
    /**
     * Banner URL read from the "IMAGE_URL" argument; loadBannerImage draws it and takes the page
     * background colour from it.
     */
    private String mImageUrl;
    @ViewInject(R.id.iv_main_bg)
    private ImageView mMainBgIv;

    @ViewInject(R.id.hsv_groups)
    private BaseRecyclerView mGroupsRv;
    /**
     * Groups that have at least one product, sorted by their order value; the index in this list
     * is the group list's position.
     */
    private ArrayList<ChannelGroup> mGroups = new ArrayList<>();
    private FragmentChannelAdapter mGroupAdapter;
    // 当前选中的分组item
    private View lastSelectedGroupItemView;


    @ViewInject(R.id.hsv_group_products)
    private BaseRecyclerView mProductRv;
    /**
     * Flattened grid contents, mixing ChannelGroup headers and GroupProduct items: each group is
     * followed by its sorted products, so a product's group is the nearest ChannelGroup before it.
     */
    private ArrayList<Object> mProductItems = new ArrayList<>();
    private FragmentChannelGridAdapter mGroupProductGridAdapter;
    /**
     * Starts as the "CHANNEL_ID" argument and is replaced by the id in each loaded ChannelDetail.
     */
    private int channelId;
    private int channelType;
    private String channelName;


    @ViewInject(R.id.prl_group_products)
    private PullToRefreshLayout mProductPrl;
    /**
     * Generated once per fragment in onActivityCreated and passed with every detail request that
     * this fragment sends.
     */
    private String requestId;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        // Loading starts before the recycler views are set up; the Glide callback only touches
        // mMainBgIv and mChannelMainFl.
        mImageUrl = (String) getArguments().get("IMAGE_URL");
        // 加载背景图
        loadBannerImage();

        // 生成请求的唯一id
        requestId = UUID.randomUUID().toString();

        // Both lists are made non-focusable so that focus lands on their item views, not on the
        // containers.
        mGroupsRv.setFocusable(false);
        mGroupsRv.setFocusableInTouchMode(false);
        mGroupsRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mProductRv.setFocusable(false);
        mProductRv.setFocusableInTouchMode(false);
        channelId = getArguments().getInt("CHANNEL_ID", 0);
        channelType = getArguments().getInt("TYPE", 0);

        // A group header spans all three columns and a product takes one, so products in a group
        // fill rows of three below their header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // 为分组标题设置独占一行
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mProductItems.get(position) instanceof ChannelGroup) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mProductRv.setLayoutManager(gridLayoutManager);

        initViewAndDatas();

        mProductPrl.setPullDownEnable(true);
        mProductPrl.setPullUpEnable(false);
        mProductPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout refresh) {
                // Types 1 and 2 send the same promotion request, type 3 first resolves a site and
                // then asks for brand details, and any other value uses the channel request. Each
                // reply arrives in onLoadData.
                switch (channelType) {
                    case 1:
                        // 获取活动详情数据。
                        JSHRequests.getPromotionDetail(getActivity(), ChannelFragment.this, 0, channelId, requestId);
                        break;
                    case 2:
                        // 获取活动详情数据。
                        JSHRequests.getPromotionDetail(getActivity(), ChannelFragment.this, 0, channelId, requestId);
                        break;
                    case 3:
                        EmpowerSelectRelatedHelper.getInstance(getActivity(), new SiteListener() {
                            @Override
                            public void OnGetSite(String siteId, SiteBean siteBean) {
                                // A null SiteBean sends a null site id, so the request still goes
                                // out with no site.
                                String site= siteBean != null ? siteBean.getSiteId() : null;
                                // 获取品牌详情数据。
                                JSHRequests.getBrandChannelDetail(getActivity(), ChannelFragment.this, 0, channelId, requestId,site);
                            }

                            @Override
                            public void onFail(String errMsg) {
                                // Ends the pull with status 1, the same status the error paths in
                                // onLoadData use.
                                mProductPrl.refreshFinish(1);
                            }
                        },null).getIsSite();
                        break;
                    default:
                        // 获取频道详情数据。
                        getChannelDetail();
                        break;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refresh) {

            }
        });
    }

    /**
     * Wires the adapters and listeners for both lists. mGroups and mProductItems are later changed
     * in place, and the adapters are told to redraw, so these list instances must not be replaced.
     */
    private void initViewAndDatas() {
        mGroupAdapter = new FragmentChannelAdapter(mGroupsRv, mGroups);
        mGroupsRv.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, int position) {
                // Resets the previous group's label to the normal background and text colour
                // before the new item is highlighted, so only one group looks selected.
                if (lastSelectedGroupItemView != null) {
                    lastSelectedGroupItemView.findViewById(R.id.tv_group_name).setBackgroundResource(R.drawable.channel_group_name_bg_normal_new);
                    ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name)).setTextColor(ContextCompat.getColor(mContext, R.color.channel_group_name_text_color_normal));
                }
                lastSelectedGroupItemView = view;
                // The product listener can pass a null view when the group row is not laid out;
                // the old highlight is still cleared, but nothing new is drawn or scrolled.
                if (lastSelectedGroupItemView == null) return;

                lastSelectedGroupItemView.findViewById(R.id.tv_group_name).setBackgroundResource(R.drawable.channel_group_name_bg_focused_new);
                ((TextView) lastSelectedGroupItemView.findViewById(R.id.tv_group_name)).setTextColor(ContextCompat.getColor(mContext, R.color.channel_group_name_text_color_selected));

                // 滚动产品列表至选中的分组位置
                if (lastSelectedGroupItemView.hasFocus()) {
                    scrollProductRecyclerView(mGroupsRv.getSelectedPosition());
                }


                Rect groupGlobalRect1 = new Rect();
                view.getGlobalVisibleRect(groupGlobalRect1);

                int groupItemViewH = view.getHeight();

                // 计算选中item的中间位置；item被遮挡时按可见的一边推算
                int paddingTop = (groupGlobalRect1.top + groupGlobalRect1.bottom) / 2;
                if (groupGlobalRect1.bottom - groupGlobalRect1.top != groupItemViewH || groupGlobalRect1.top > getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    if (groupGlobalRect1.top == 0) {
                        paddingTop = groupGlobalRect1.bottom - groupItemViewH / 2;
                    } else {
                        paddingTop = groupGlobalRect1.top + groupItemViewH / 2;
                    }
                }
                //获取recyclerview的绝对位置；
                Rect groupsRvGlobalVisibleRect = new Rect();
                parent.getGlobalVisibleRect(groupsRvGlobalVisibleRect);
                int rvParentTop = (groupsRvGlobalVisibleRect.top + groupsRvGlobalVisibleRect.bottom) / 2;//获取到父亲布局的中间部分；
                if (paddingTop != rvParentTop) {
                    // Scrolls by the gap between the item centre and the list centre, which brings
                    // the selected group toward the middle.
                    parent.smoothScrollBy(0, paddingTop - rvParentTop);//通过这个函数可以使选中的item显示到中间部分；
                    // After the 250 ms delay the grid scroll is run again, but only if the group
                    // still has focus, so the grid follows the group's new position.
                    parent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (lastSelectedGroupItemView != null && lastSelectedGroupItemView.hasFocus()) {
                                // 滚动产品列表至选中的分组位置
                                scrollProductRecyclerView(mGroupsRv.getSelectedPosition());
                            }

                        }
                    }, 250);
                }
            }
        });
        if (getResources().getBoolean(R.bool.isPadMode)) {
            // In pad mode a tap both runs the selection logic and scrolls the grid, since a tap
            // may not fire item selection. The grid scroll does not depend on focus here.
            mGroupAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, view, position);
                    scrollProductRecyclerView(position);
                }
            });
        }


        mGroupProductGridAdapter = new FragmentChannelGridAdapter(mProductRv, mProductItems);
        mProductRv.setAdapter(mGroupProductGridAdapter);
        mGroupProductGridAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, int position) {
                // 获取产品item对应的分组id
                long groupId = 0;
                // Walks back from the product to the nearest header, which by the layout of
                // mProductItems is its own group.
                for (int i = position - 1; i >= 0; i--) {
                    if (mProductItems.get(i) instanceof ChannelGroup) {
                        groupId = ((ChannelGroup) mProductItems.get(i)).getId();
                        break;
                    }
                }
                // 获取分组id对应的分组在分组列表中的索引
                int groupPosition = 0;
                for (int j = 0; j < mGroups.size(); j++) {
                    if (mGroups.get(j).getId() == groupId) {
                        groupPosition = j;
                        break;
                    }
                }

                // 设置分组选中
                mGroupsRv.setSelectedPosition(groupPosition);
                // findViewByPosition returns null for a group row not on screen; the group
                // listener then clears the old highlight and stops.
                mGroupAdapter.getOnItemSelectedListener().onItemSelected(mGroupsRv, mGroupsRv.getLayoutManager().findViewByPosition(groupPosition), groupPosition);

                Rect selectedGlobalRect1 = new Rect();
                view.getGlobalVisibleRect(selectedGlobalRect1);

                //获取recyclerview的绝对位置；
                Rect selectedGlobalRect = new Rect();
                parent.getGlobalVisibleRect(selectedGlobalRect);
                int selectedViewH = view.getHeight();

                // 计算选中item的中间位置；item被遮挡时按可见的一边推算
                int paddingTop = (selectedGlobalRect1.top + selectedGlobalRect1.bottom) / 2;
                // Same clipped-item centring as in the group list, but a top at or above the
                // list's top counts as clipped at the top edge.
                if (selectedGlobalRect1.bottom - selectedGlobalRect1.top != selectedViewH) {
                    if (selectedGlobalRect1.top <= selectedGlobalRect.top) {//上面出去到中间位置item
                        paddingTop = selectedGlobalRect1.bottom - selectedViewH / 2;
                    } else {
                        paddingTop = selectedGlobalRect1.top + selectedViewH / 2;
                    }
                }

                int centerPaddingTop = (selectedGlobalRect.top + selectedGlobalRect.bottom) / 2;//获取到父亲布局的中间部分；
                // Grid positions 1 to 3 are the first product row after the first header, so the
                // list goes back to position 0 and shows that header instead of centring.
                if (position < 4 && groupPosition == 0) {
                    parent.smoothScrollToPosition(0);
                } else if (paddingTop != centerPaddingTop) {
                    parent.smoothScrollBy(0, paddingTop - centerPaddingTop);//通过这个函数可以使选中的item显示到中间部分；
                }
            }
        });
        mGroupProductGridAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // 打开详情页
                Intent intent = new Intent(mContext, ProductDetailNewActivity.class);
                // Every tapped position is cast to GroupProduct; the product id, name and platform
                // go to the detail screen with the current channel name.
                intent.putExtra("PRODUCT_ID", ((GroupProduct) mProductItems.get(position)).getId());
                intent.putExtra("PRODUCT_NAME", ((GroupProduct) mProductItems.get(position)).getProductName());
                intent.putExtra("CHANNEL_NAME", channelName);
                intent.putExtra("PLATFORM", ((GroupProduct) mProductItems.get(position)).getPlatform());
                startActivity(intent);
            }
        });

        mProductRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds every vertical scroll delta, so this holds the grid's offset from the top
                // in pixels, as long as it is only scrolled through this listener.
                productRvScrolledDistance += dy;
            }
        });
    }

    /**
     * Running vertical offset of the product grid, updated by the scroll listener and used by
     * scrollProductRecyclerView to turn an absolute target into a relative scroll.
     */
    private int productRvScrolledDistance = 0;

    /**
     * Finds the grid offset of a group's header by adding the estimated height of every earlier
     * group, not by asking the layout. The dp_* sizes must match the header and product item
     * layouts, or the scroll lands wrong.
     */
    private void scrollProductRecyclerView(int groupPosition) {
        // 根据前面各分组的产品数量计算产品列表需要滑动的距离
        int scrollDistance = -getResources().getDimensionPixelOffset(R.dimen.dp_27);

        int firstCompletelyVisibleItemPosition = ((GridLayoutManager) mProductRv.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        int baseItem = 0;
        for (int i = 0; i < groupPosition; i++) {
            if (i >= mGroups.size()) {
                break;
            }
            ChannelGroup group = mGroups.get(i);

            scrollDistance += getResources().getDimensionPixelOffset(R.dimen.dp_25);
            scrollDistance += getResources().getDimensionPixelOffset(R.dimen.dp_9);
            // Rows rounded up: 7 products give 7 / 3 = 2 plus 1 for the remainder, so 3 rows, and
            // 6 products give 2.
            int rows = group.getProducts().size() / 3 + (group.getProducts().size() % 3 == 0 ? 0 : 1);
            scrollDistance += getResources().getDimensionPixelOffset(R.dimen.dp_305) * rows;
            // Each row adds dp_305 of item height plus two dp_9 gaps, and each group adds dp_25
            // plus dp_9 for its header.
            scrollDistance += rows * (getResources().getDimensionPixelOffset(R.dimen.dp_9) + getResources().getDimensionPixelOffset(R.dimen.dp_9));

            baseItem += 1;
            // baseItem is the header position of the target group in mProductItems. Example:
            // groups of 7 and 4 products put group 1's header at 1 + 7 = 8.
            baseItem += group.getProducts().size();
        }
        // If the first fully visible item is a product of the target group (after baseItem, before
        // the next header), the grid stays where it is. groupPosition must be a valid index of
        // mGroups here.
        if (firstCompletelyVisibleItemPosition > baseItem && firstCompletelyVisibleItemPosition < (baseItem + 1 + mGroups.get(groupPosition).getProducts().size())) {
            return;
        }
        if (groupPosition == 0) {
            // For the first group it scrolls back by the whole tracked offset, which returns the
            // grid to its top.
            mProductRv.smoothScrollBy(0, -1 * productRvScrolledDistance);
        } else {
            mProductRv.smoothScrollBy(0, (scrollDistance - productRvScrolledDistance));
        }
    }

    @Override
    public boolean onKey(KeyEvent keyEvent) {
        if (KeyEvent.KEYCODE_DPAD_UP == keyEvent.getKeyCode()) {
            if (mGroups.size() > 0) {
                // Used as a cap on product positions: the first header is position 0, so products
                // 1 to 3 are the top row only when the first group has that many.
                int productInRowNum = mGroups.get(0).getProducts().size();

                int selectedProductPosition = mProductRv.getSelectedPosition();
                int selectedGroupPosition = mGroupsRv.getSelectedPosition();
                View focusedChild = getActivity().getCurrentFocus();
                // A focused view that contains tv_group_name is a group item; up from group 0
                // returns to the main tabs.
                if (focusedChild != null && focusedChild.findViewById(R.id.tv_group_name) != null) {
                    // 上键在分组列表中的第一个位置
                    if (onMainPageListener != null && selectedGroupPosition == 0) {
                        onMainPageListener.onMainTabGainFocus();
                        return true;
                    }
                } else if (selectedProductPosition > 0 && selectedProductPosition < 4 && selectedProductPosition <= productInRowNum && onMainPageListener != null) {
                    // 上键在产品列表中的第一排
                    onMainPageListener.onMainTabGainFocus();
                    return true;
                }
            }
        } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyEvent.getKeyCode()) {
            View focusedChild = getActivity().getCurrentFocus();
            if (focusedChild != null) {
                Rect childRect = new Rect();
                focusedChild.getGlobalVisibleRect(childRect);

                Rect parentRect = new Rect();
                mGroupsRv.getGlobalVisibleRect(parentRect);

                // A focused view whose left edge, less its width, comes before the group list's
                // right edge, and which is not itself at the list's left edge, is taken to be in
                // the grid's first column. Left then goes back to the last selected group instead
                // of an arbitrary view.
                if (childRect.left - focusedChild.getWidth() < parentRect.right && childRect.left != parentRect.left) {
                    // 返回到最后一次选择的分组
                    lastSelectedGroupItemView.requestFocus();
                    return true;
                }
            }
        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyEvent.getKeyCode()) {
            if (getActivity().getCurrentFocus() != null) {
                Rect childRect = new Rect();
                getActivity().getCurrentFocus().getGlobalVisibleRect(childRect);

                // With no grid child 100px to the right of the focused view, it is in the last
                // column. On the last fragment the key is consumed so focus cannot leave the page.
                if (mProductRv.findChildViewUnder(childRect.right + 100, childRect.top) == null){
                    if (isLastFragment) {
                        return true;
                    }
                }
            }
        }
        // When nothing holds focus, the second attached grid child takes it: at the top of the
        // list that is the first product after the leading header.
        if (getActivity().getCurrentFocus() == null && mProductRv.getChildCount() >= 2) {
            mProductRv.getChildAt(1).requestFocus();
        }
        return false;
    }

    /**
     * Caches the decoded image on disk and fades it in; the listener changes the view's layout and
     * the page colour but returns false, so Glide still puts the image into mMainBgIv.
     */
    private void loadBannerImage() {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this).load(mImageUrl).apply(options).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mMainBgIv.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(JSHUtils.getRealScreenSize(getActivity())[0], FrameLayout.LayoutParams.WRAP_CONTENT);
                // Keeps the aspect ratio at full screen width: a 1280x720 image on a
                // 1920-pixel-wide screen gets 720 * 1920 / 1280 = 1080 pixels of height.
                params.height = resource.getIntrinsicHeight() * params.width / resource.getIntrinsicWidth();
                mMainBgIv.setLayoutParams(params);
                setMainColor2(mChannelMainFl, JSHUtils.drawableToBitmap(resource));

                return false;
            }
        }).into(mMainBgIv);
    }

    /**
     * Palette runs asynchronously. The dark vibrant colour is used first, then the vibrant one,
     * and if neither exists the background stays as it was. The bitmap is recycled after use, so
     * callers must pass one they don't use again.
     */
    public void setMainColor2(final View view, final Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();
                if (darkVibrant != null) {
                    view.setBackgroundColor(darkVibrant.getRgb());
                } else {
                    darkVibrant = palette.getVibrantSwatch();
                    if (darkVibrant != null) {
                        view.setBackgroundColor(darkVibrant.getRgb());
                    }
                }

                bitmap.recycle();
            }
        });
    }

    @Override
    public void onLoadData(int responseType, int httpType, BaseReply baseReply) {
        // 1000 marks a reply that came back and 1001 a failed request; refreshFinish(0) ends the
        // pull as success and 1 as failure.
        if (httpType == 1000) {
            if (baseReply != null && baseReply.isSuccess()) {
                if (baseReply.getRealData() != null) {
                    ChannelDetail channelDetail = (ChannelDetail) baseReply.getRealData();
                    // The detail is cached before the lists are built, so setSelected can later
                    // rebuild from the cache without a request.
                    JSHApplication.addChannelDetail(channelDetail);
                    initDatas2View(channelDetail);
                    mProductPrl.refreshFinish(0);
                } else {
                    mProductPrl.refreshFinish(1);
                    JSHUtils.showToast(getString(R.string.channel_no_product));
                }
            } else {

                // The inherited checkError decides first; the pull is ended and the network toast
                // shown only when it returns false.
                if (!checkError(baseReply)) {
                    mProductPrl.refreshFinish(1);
                    JSHUtils.showToast(getString(R.string.common_net_error));
                }
            }
        } else if (httpType == 1001) {
            mProductPrl.refreshFinish(1);
            JSHUtils.showToast(getString(R.string.common_net_error));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // 选中时若无缓存数据则加载数据
            mProductRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ChannelFragment.this.isSelected()) {
                        ChannelDetail channelDetail = JSHApplication.getChannelDetailByIdAndType(channelId, channelType);
                        if (channelDetail == null) {
                            mProductPrl.autoRefresh();
                        } else if (mGroups == null || mGroups.size() == 0) {
                            initDatas2View(channelDetail);
                        }
                    }
                }
            }, 1000);
        }
    }

    /**
     * Rebuilds both lists in place from a detail reply. Groups with a null or empty product list
     * are dropped before sorting, so every header in the grid has at least one product after it.
     */
    private void initDatas2View(ChannelDetail channelDetail) {
        ChannelInfo channelInfo = channelDetail.getChannelInfo();
        channelId = channelInfo.getChannelId();
        channelName = channelInfo.getChannelName();

        // 产品分组信息数据
        mGroups.clear();
        // The ChannelInfo is read without a null check, so a reply must carry channel info.
        mGroups.addAll(channelDetail.getGroupList());

        // 去除无产品的分组
        for (int i = mGroups.size() - 1; i >= 0; i--) {
            if (mGroups.get(i).getProducts() == null || mGroups.get(i).getProducts().size() == 0) {
                mGroups.remove(i);
            }
        }
        Collections.sort(mGroups, new Comparator<ChannelGroup>() {
            @Override
            public int compare(ChannelGroup o1, ChannelGroup o2) {
                // Ascending by order value, compared by subtraction.
                return o1.getOrder() - o2.getOrder();
            }
        });

        // 产品信息数据
        mProductItems.clear();
        for (int i = 0; i < mGroups.size(); i++) {
            mProductItems.add(mGroups.get(i));
            ArrayList<GroupProduct> products = mGroups.get(i).getProducts();
            // Sorts the group's own product list in place, so the ChannelGroup in mGroups and the
            // grid list keep the same order.
            Collections.sort(products, new Comparator<GroupProduct>() {
                @Override
                public int compare(GroupProduct o1, GroupProduct o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });
            mProductItems.addAll(products);
        }

        // Both adapters are redrawn in either branch; when every group was empty, the lists are
        // cleared and the no-product message is shown.
        if (mGroups.size() > 0) {
            // 滚动到顶部
            mGroupsRv.smoothScrollToPosition(0);
            mProductRv.smoothScrollToPosition(0);
            // 刷新分组列表与产品列表
            mGroupAdapter.notifyDataSetChanged();
            mGroupProductGridAdapter.notifyDataSetChanged();
        } else {
            // 刷新分组列表
            mGroupAdapter.notifyDataSetChanged();
            // 刷新产品列表
            mGroupProductGridAdapter.notifyDataSetChanged();
            JSHUtils.showToast(getString(R.string.channel_no_product));
        }
    }

    @Override
    public void refreshCachedData() {
        // Starts a pull-to-refresh, which sends the same request as a manual pull for this channel
        // type.
        mProductPrl.autoRefresh();
    }

    /**
     * Resolves the site first and then sends the channel request with an empty string and the site
     * id; a failed site lookup only ends the pull as failed.
     */
    private void getChannelDetail() {

        EmpowerSelectRelatedHelper.getInstance(mContext, new SiteListener() {
            @Override
            public void OnGetSite(String siteId, SiteBean siteBean) {
                String addrId = siteBean != null ? siteBean.getSiteId() : null;
                // 获取频道详情数据。
                JSHRequests.getChannelDetail(getActivity(), ChannelFragment.this, 0, channelId,
                        requestId, "",addrId);
            }

            @Override
            public void onFail(String errMsg) {
                mProductPrl.refreshFinish(1);
            }
        }, null).getIsSite();
    }
}
