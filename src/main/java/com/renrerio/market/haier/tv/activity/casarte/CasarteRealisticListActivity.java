/*
 * Lists live-scene works in a three-column grid beside a vertical category column, with a
 * two-column filter panel that opens over a screenshot backdrop when a category is clicked.
 * Startup requests the tag list, and its reply fills the categories and triggers the first page
 * search; later pages load twelve rows at a time through the refresh layout's load-more. Each
 * filter item keeps a pending selected flag, toggled by clicks, and a confirmSelected flag, set
 * only by the confirm button and read by searchLiveList. Closing the panel any other way copies
 * confirmed back into pending. Key listeners move D-pad focus between the category column, the
 * filter grid, the buttons and the works grid.
 */
package com.renrerio.market.haier.tv.activity.casarte;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.adapter.casarte.CasarteCategoryAdapter;
import com.renrerio.market.haier.tv.adapter.casarte.CasarteFilterAdapter;
import com.renrerio.market.haier.tv.adapter.casarte.CasarteListAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.casarte.CasarteLiveListReq;
import com.renrerio.market.lib.bean.casarte.CasarteLiveListResponse;
import com.renrerio.market.lib.bean.casarte.CasarteTagResponse;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.ScreenUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 卡萨帝 实景列表
 */
@ContentView(R.layout.activity_casarte_realistic_list)
public class CasarteRealisticListActivity extends BaseActivity implements HttpRequestCallBack {

    @ViewInject(R.id.rv_real_category)
    private BaseRecyclerView mRealCategoryRv;

    @ViewInject(R.id.rv_real_list)
    private BaseRecyclerView mRealListRv;

    @ViewInject(R.id.rv_real_filter)
    private BaseRecyclerView mRealFilterRv;

    @ViewInject(R.id.fl_real_filter_bg)
    private FrameLayout mFilterBgFl;

    @ViewInject(R.id.v_real_filter_bg)
    private ImageView mFilterBgView;

    @ViewInject(R.id.ll_filter_container)
    private LinearLayout mFilterContainerLl;

    @ViewInject(R.id.fl_filter_reset)
    private FrameLayout mFilterResetFl;

    @ViewInject(R.id.fl_filter_confirm)
    private FrameLayout mFilterConfirmFl;

    @ViewInject(R.id.srl_real_list_container)
    private SmartRefreshLayout mRealListContainerRl;

    @ViewInject(R.id.ll_sceneryplot_nodata)
    private LinearLayout mNoDataLl;

    /**
     * Category item last clicked; the left-key handlers send focus here, falling back to the first
     * category cell when it is null.
     */
    private View mSelectedCategoryView;

    /**
     * Adapter position of that category, redrawn when filters are confirmed.
     */
    private int mSelectedCategoryPosition;
    private CasarteCategoryAdapter casarteCategoryAdapter;
    private CasarteListAdapter casarteListAdapter;
    private CasarteFilterAdapter casarteFilterAdapter;

    private final ArrayList<CasarteTagResponse> mCasarteTagList = new ArrayList<>();
    /**
     * Children of the clicked category, backing the filter adapter and rebuilt each time the panel
     * opens; searchLiveList reads confirmSelected through mCasarteTagList's children, not through
     * this list.
     */
    private final ArrayList<CasarteTagResponse.CasarteTagFilter> mCasarteTagFilterList = new ArrayList<>();
    /**
     * Works accumulated across loaded pages; cleared only when a page-1 reply arrives.
     */
    private final ArrayList<CasarteLiveListResponse.CasarteLiveItem> mLiveList = new ArrayList<>();

    /**
     * One-based page requested next; load-more increments it before searching, and a failed
     * load-more decrements it back.
     */
    private int page = 1;
    /**
     * Page count from the last list reply, used to stop load-more.
     */
    private int totalPage;

    /**
     * Request codes passed to JSHRequests and matched in onLoadData to tell the two replies apart.
     */
    private static final int REQUEST_CODE_GET_TAG_LIST = 2000;
    private static final int REQUEST_CODE_GET_LIVE_LIST = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this, new int[]{0xFF541B86, 0xFF171040}));
        // With no item animator, notifyItemChanged redraws cells without the default change
        // animation.
        mRealListRv.setItemAnimator(null);
        mRealCategoryRv.setItemAnimator(null);
        mRealFilterRv.setItemAnimator(null);

        casarteCategoryAdapter = new CasarteCategoryAdapter(mRealCategoryRv, mCasarteTagList);
        casarteCategoryAdapter.setHasStableIds(true);
        mRealCategoryRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRealCategoryRv.setAdapter(casarteCategoryAdapter);

        // Only load-more is used: pull-to-refresh is off, and load-more does not fire while the
        // content does not fill the view.
        mRealListContainerRl.setEnableLoadMore(true);
        mRealListContainerRl.setEnableRefresh(false);
        mRealListContainerRl.setRefreshHeader(new ClassicsHeader(this));
        mRealListContainerRl.setRefreshFooter(new ClassicsFooter(this));
        mRealListContainerRl.setEnableLoadMoreWhenContentNotFull(false);

        mRealListContainerRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance before searching; finishFailedLoadMore undoes this if the request fails.
                page++;
                searchLiveList();
            }
        });

        casarteCategoryAdapter.setOnItemClickListener((itemView, view, position) -> {
            mSelectedCategoryView = view;
            mSelectedCategoryPosition = position;
            // A click on a category while the panel is hidden opens it; a click while it is open
            // closes it through onBackPressed, discarding unconfirmed toggles.
            if (mFilterBgFl.getVisibility() == View.GONE) {
                // The screenshot becomes the panel's backdrop image.
                takeScreenShot();
                mFilterBgView.setImageBitmap(screenCaptBmp);
                mFilterBgFl.setVisibility(View.VISIBLE);
                mFilterContainerLl.setVisibility(View.VISIBLE);
                // The works grid is made unfocusable so D-pad focus stays within the categories
                // and the panel.
                casarteListAdapter.setItemFocusable(false);
                mRealListRv.setFocusable(false);
                mRealListRv.setFocusableInTouchMode(false);
                mCasarteTagFilterList.clear();
                mCasarteTagFilterList.addAll(mCasarteTagList.get(position).getChild());
                casarteFilterAdapter.notifyDataSetChanged();

                // Focus on the first filter cell is deferred 100 ms because findViewByPosition
                // returns null until the grid has laid out the new items; the size check covers a
                // category with no children.
                mRealListRv.postDelayed(() -> {
                    if(mCasarteTagFilterList.size()>0){
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) mRealFilterRv.getLayoutManager();
                        View curView = gridLayoutManager.findViewByPosition(0);
                        curView.requestFocus();
                    }
                }, 100);

            } else {
                onBackPressed();
            }
        });
        casarteCategoryAdapter.setOnItemSelectedListener((itemView, view, position) -> {
            // Moving focus to a different category while the panel is open behaves like back:
            // pending toggles revert to the confirmed state and the panel closes.
            if (mSelectedCategoryView != view && mFilterBgFl.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < mCasarteTagFilterList.size(); i++) {
                    mCasarteTagFilterList.get(i).setSelected(mCasarteTagFilterList.get(i).isConfirmSelected());
                }
                mFilterBgFl.setVisibility(View.GONE);
                mFilterContainerLl.setVisibility(View.GONE);
                casarteListAdapter.setItemFocusable(true);
            }
        });

        /**
         * 分类上按右键时, 焦点右移到筛选条件
         */
        casarteCategoryAdapter.setOnItemKeyListener((itemView, view, position, event) -> {
            // Right key (22) jumps into the filter grid only while the panel is shown and its
            // first cell exists.
            if (event.getAction() == KeyEvent.ACTION_DOWN && 22 == event.getKeyCode()
                    && mFilterBgFl.getVisibility() == View.VISIBLE && mRealFilterRv.getChildAt(0) != null) {
                mRealFilterRv.getChildAt(0).requestFocus();
                return true;
            }
            return false;
        });

        casarteListAdapter = new CasarteListAdapter(mRealListRv, mLiveList);
        casarteListAdapter.setHasStableIds(true);
        mRealListRv.setLayoutManager(new GridLayoutManager(this, 3));
        mRealListRv.setAdapter(casarteListAdapter);

        /**
         * 作品上按左键时, 焦点左移到分类
         */
        casarteListAdapter.setOnItemKeyListener((itemView, view, position, event) -> {
            // Left key (21) on a first-column work (position 0, 3, 6 and so on) moves focus to the
            // clicked category if it can take focus, else to the first visible category cell;
            // other columns leave the key to default navigation.
            if (event.getAction() == KeyEvent.ACTION_DOWN && 21 == event.getKeyCode()) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRealCategoryRv.getLayoutManager();
                //判断是否是第一列
                if (position % 3 == 0) {
                    if (mSelectedCategoryView != null && mSelectedCategoryView.isFocusable()) {
                        mSelectedCategoryView.requestFocus();
                        return true;
                    } else {
                        if (linearLayoutManager.findViewByPosition(0) != null) {
                            View curView;
                            curView = linearLayoutManager.findViewByPosition(0);
                            curView.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        });
        casarteListAdapter.setOnItemClickListener((itemView, view, position) -> {
            // Opens the detail screen, passing only the work's category name.
            Intent intent = new Intent(this, CasarteRealisticDetailActivity.class);
            intent.putExtra("categoryName", mLiveList.get(position).getCategoryName());
            startActivity(intent);
        });

        casarteListAdapter.setOnItemSelectedListener((scrollView, view, position) -> {
            Rect globalVisibleRect = new Rect();
            view.getGlobalVisibleRect(globalVisibleRect);
            int rvHeight = ScreenUtil.getScreenHeight(scrollView.getContext()) / 2;
            // Scrolls so the focused work sits at the vertical centre of the screen: with top 700,
            // bottom 900 and a 1080-pixel screen, it scrolls by 800 - 540 = 260 pixels.
            scrollView.smoothScrollBy(0, (globalVisibleRect.bottom + globalVisibleRect.top) / 2 - rvHeight);

            // Focus reaching the last full row requests the next page early: with 12 items,
            // positions 9 to 11 are row 3, which equals 12/3 - 1.
            if (position / 3 == (mLiveList.size() / 3 - 1) && page < totalPage) {
                mRealListContainerRl.autoLoadMore();
            }
        });

        casarteFilterAdapter = new CasarteFilterAdapter(mRealFilterRv, mCasarteTagFilterList);
        casarteFilterAdapter.setHasStableIds(true);
        /**
         * 筛选条件上按左键时, 焦点移到分类
         */
        casarteFilterAdapter.setOnItemKeyListener((itemView, view, position, event) -> {
            // Left key on the left column of the two-column filter grid (even positions) returns
            // focus to the clicked category, or else to the first category cell.
            if (event.getAction() == KeyEvent.ACTION_DOWN && 21 == event.getKeyCode() && (position % 2) == 0) {
                if (mSelectedCategoryView != null) {
                    mSelectedCategoryView.requestFocus();
                    return true;
                } else if (mRealCategoryRv.getChildAt(0) != null) {
                    mRealCategoryRv.getChildAt(0).requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        });
        /**
         * 点击筛选条件时, 进行选中操作
         */
        casarteFilterAdapter.setOnItemClickListener((itemView, view, position) -> {
            // Toggles only the pending flag; nothing is searched until confirm.
            mCasarteTagFilterList.get(position).setSelected(!mCasarteTagFilterList.get(position).isSelected());
            casarteFilterAdapter.notifyItemChanged(position);
        });
        mRealFilterRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRealFilterRv.setAdapter(casarteFilterAdapter);
        /**
         * 重置或确定键盘事件监听
         */

        mFilterResetFl.setOnKeyListener((v, keyCode, event) -> {
            // Left on reset goes to the categories; down is consumed so focus cannot drop below
            // the buttons.
            if (event.getAction() == KeyEvent.ACTION_DOWN && 21 == event.getKeyCode()) {
                if (mSelectedCategoryView != null) {
                    mSelectedCategoryView.requestFocus();
                } else if (mRealCategoryRv.getChildAt(0) != null) {
                    mRealCategoryRv.getChildAt(0).requestFocus();
                } else {
                    return false;
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && 20 == event.getKeyCode()) {
                return true;
            }
            return false;
        });
        // Confirm consumes right and down, leaving left and up to default navigation.
        mFilterConfirmFl.setOnKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN
                && (22 == event.getKeyCode() || 20 == event.getKeyCode()));

        // The dialog is dismissed in onLoadData for either reply type.
        mLoadingDialog.show();
        //获取实景的筛选条件
        JSHRequests.getCasarteTagList(this, this, REQUEST_CODE_GET_TAG_LIST);
    }

    @Override
    public void onLoadData(int requestCode, int type, BaseReply reply) {
        // Type 1000 checks the reply for success; type 1001 is always handled as a failed request.
        if (type == 1000) {
            mLoadingDialog.dismiss();
            if (reply != null && reply.isSuccess()) {
                if (requestCode == REQUEST_CODE_GET_TAG_LIST) {
                    if (reply.getRealData() != null) {
                        List<CasarteTagResponse> tagResponseList = (List<CasarteTagResponse>) reply.getRealData();
                        // Categories are appended, then the first works page is searched with no
                        // confirmed filters.
                        mCasarteTagList.addAll(tagResponseList);
                        casarteCategoryAdapter.notifyDataSetChanged();
                        mNoDataLl.setVisibility(mCasarteTagList.size() == 0 ? View.VISIBLE : View.GONE);
                        searchLiveList();
                    } else {
                        mNoDataLl.setVisibility(View.VISIBLE);
                    }
                } else if (requestCode == REQUEST_CODE_GET_LIVE_LIST) {
                    if (reply.getRealData() != null) {
                        CasarteLiveListResponse listResponseList = (CasarteLiveListResponse) reply.getRealData();
                        // A page-1 reply replaces the list, on first load or after a new filter
                        // search; later pages append.
                        if (page == 1) mLiveList.clear();
                        mLiveList.addAll(listResponseList.getList());
                        casarteListAdapter.setItemFocusable(true);
                        totalPage = listResponseList.getPages();
                        // At or past the last page, load-more switches to no-more-data; otherwise
                        // a page beyond the first just ends its load-more. Page 1 below totalPage
                        // needs neither.
                        if (page >= totalPage) {
                            mRealListContainerRl.finishLoadMoreWithNoMoreData();
                        } else if (page > 1) {
                            mRealListContainerRl.finishLoadMore(true);
                        }

                        mNoDataLl.setVisibility(mLiveList.size() == 0 ? View.VISIBLE : View.GONE);
                    } else {
                        mNoDataLl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // On an unsuccessful reply, a failed load-more is rolled back; the empty view and
                // toast appear only when checkError returns false.
                finishFailedLoadMore(requestCode);
                if (!checkError(reply)) {
                    mNoDataLl.setVisibility(View.VISIBLE);
                    JSHUtils.showToast(getString(R.string.common_net_error));
                }
            }
        } else if (type == 1001) {
            mLoadingDialog.dismiss();
            finishFailedLoadMore(requestCode);
            mNoDataLl.setVisibility(View.VISIBLE);
            JSHUtils.showToast(getString(R.string.common_net_error));
        }
    }

    /**
     * 确定和重置 点击事件
     */
    @Event({R.id.fl_filter_confirm, R.id.fl_filter_reset})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.fl_filter_confirm: //确定
                //点击确定之后,  确定条件变量 进行赋值
                for (int i = 0; i < mCasarteTagFilterList.size(); i++) {
                    // Commits each pending toggle as the filter the search uses.
                    mCasarteTagFilterList.get(i).setConfirmSelected(mCasarteTagFilterList.get(i).isSelected());
                }
                mFilterBgFl.setVisibility(View.GONE);
                mFilterContainerLl.setVisibility(View.GONE);
                casarteCategoryAdapter.notifyItemChanged(mSelectedCategoryPosition);
                //重新搜索新的条件
                page = 1;
                // Paging restarts from page 1, and the no-more-data state left by the previous
                // filter's last page is cleared.
                mRealListContainerRl.setNoMoreData(false);
                searchLiveList();
                break;
            case R.id.fl_filter_reset: //重置
                //进行清空操作
                if (mCasarteTagFilterList != null) {
                    for (int i = 0; i < mCasarteTagFilterList.size(); i++) {
                        mCasarteTagFilterList.get(i).setConfirmSelected(false);
                        if (mCasarteTagFilterList.get(i).isSelected()) {
                            mCasarteTagFilterList.get(i).setSelected(false);
                            casarteFilterAdapter.notifyItemChanged(i);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    private void finishFailedLoadMore(int requestCode) {
        // Only a live-list load-more (page above 1) is rolled back, so a retry requests the same
        // page; tag-list and first-page failures leave page unchanged.
        if (requestCode == REQUEST_CODE_GET_LIVE_LIST && page > 1) {
            page--;
            mRealListContainerRl.finishLoadMore(false);
        }
    }

    private void searchLiveList() {
        mLoadingDialog.show();
        //调用接口获取实景直播列表
        CasarteLiveListReq liveListReq = new CasarteLiveListReq();
        liveListReq.setPage(page);
        // Twelve works per page.
        liveListReq.setRows(12);

        List<List<String>> refinedTagList = new ArrayList<>();
        //未选择分类那么不做筛选

        if (mCasarteTagList != null && mCasarteTagList.size() > 0) {
            for (int i = 0; i < mCasarteTagList.size(); i++) {
                //本分类下的数据有筛选选中的则生成二维数组
                if (mCasarteTagList.get(i).isHasSelectedChild()) {
                    List<String> tagList = new ArrayList<>();
                    for (int j = 0; j < mCasarteTagList.get(i).getChild().size(); j++) {
                        //将选中的筛选条件放入筛选列表中
                        if (mCasarteTagList.get(i).getChild().get(j).isConfirmSelected()) {
                            tagList.add(mCasarteTagList.get(i).getChild().get(j).getName());
                        }
                    }

                    refinedTagList.add(tagList);
                }
            }
        }

        liveListReq.setTagList(refinedTagList);
        JSHRequests.searchCasarteLiveList(this, this, REQUEST_CODE_GET_LIVE_LIST, liveListReq);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel, restoring pending flags from the confirmed ones;
        // the screen is left only when the panel is already closed.
        if (mFilterBgFl.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mCasarteTagFilterList.size(); i++) {
                mCasarteTagFilterList.get(i).setSelected(mCasarteTagFilterList.get(i).isConfirmSelected());
            }
            mFilterBgFl.setVisibility(View.GONE);
            mFilterContainerLl.setVisibility(View.GONE);
            casarteListAdapter.setItemFocusable(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        event.getAction();
        return super.dispatchKeyEvent(event);
    }
}
