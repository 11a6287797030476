/*
 * Shows a vertically scrolling, paged list of groups from getAirWashingList, where each group
 * carries its own paged list of photo items fetched on demand through getAirWashingChildList.
 * onCreate wires the pull-to-refresh layout and the adapter, then initData loads the page held in
 * page. onRefresh, onLoadMore and a successful return from the add screen each change page and
 * call initData again. The position the adapter passes to onLoadNextPage is used directly as an
 * index into airList. The TYPE_ID intent extra is sent with every request.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.AirWashingListAdapter;
import com.renrerio.market.haier.tv.adapter.AirWashingPhotoAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.AirWashingListBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵动空净
 */
public class AirWashingActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    BaseRecyclerView recyclerView;
    AirWashingListAdapter adapter;
    /**
     * Groups loaded so far, in load order; rebuilt when page 1 arrives and appended to on later
     * pages.
     */
    List<AirWashingListBean.DataBean.ListBeanX> airList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based number of the outer page to request; reset to 1 by refresh and by a successful add.
     */
    int page = 1;
    /**
     * Total outer page count from the last successful reply (getPages), despite the name; it stays
     * 0 until the first reply, so onLoadMore does nothing before then.
     */
    int rows = 0;

    TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_washing);

        tvSend = findViewById(R.id.tv_send);
        // The add button is only made visible outside TV mode.
        if (!getResources().getBoolean(R.bool.isTVMode)) {//TV 隐藏
            tvSend.setVisibility(View.VISIBLE);
        }
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, NewSceneryAddActivity.class);
                intent.putExtra("intentAtm", true);
                intent.putExtra("intentType", 0);
                // Request code 100 is not checked in onActivityResult, so any RESULT_OK return
                // reloads the list from page 1.
                startActivityForResult(intent, 100);
            }
        });
        smartRefreshLayout = findViewById(R.id.srl_capital_smart_refrsh_layout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is not offered while the list is shorter than the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        recyclerView = findViewById(R.id.recycler_air);
        if (getResources().getBoolean(R.bool.isTVMode)) {
            // On TV, the RecyclerView takes focus only when no child wants it, so D-pad navigation
            // lands on the items.
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter = new AirWashingListAdapter(recyclerView);
        // Called by the adapter when a group's photo row needs its next page; the reply goes to
        // that row's own AirWashingPhotoAdapter, not to airList.
        adapter.setOnLoadNextPageListener(new AirWashingListAdapter.OnLoadNextPageListener() {
            @Override
            public void onLoadNextPage(final int position, final AirWashingPhotoAdapter adapter) {
                int childPage = airList.get(position).getListLiveActions().getPageNum();
                int childPages = airList.get(position).getListLiveActions().getPages();
                // Fetches only while inner pages remain: with pageNum 1 and pages 3, page 2 is
                // requested and stored; at pageNum 3 nothing happens.
                if (childPages > childPage) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    childPage += 1;
                    // The new page number is written into the bean before the request is sent, so
                    // the next call starts from it whatever the reply.
                    airList.get(position).getListLiveActions().setPageNum(childPage);
                    String pageName = JSHUtils.toJson("0001086", className, "onCreate");
                    JSHRequests.getAirWashingChildList(mContext, new HttpRequestCallBack() {
                        @Override
                        public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            if (reply != null && reply.isSuccess()) {
                                AirWashingListBean.DataBean.ListBeanX.ListLiveActionsBean listLiveActionsBean = (AirWashingListBean.DataBean.ListBeanX.ListLiveActionsBean) reply.getRealData();
                                // Missing or empty lists are ignored, leaving the row unchanged.
                                if (listLiveActionsBean != null && listLiveActionsBean.getList().size() > 0) {
                                    List<AirWashingListBean.DataBean.ListBeanX.ListLiveActionsBean.ListBean> newData = listLiveActionsBean.getList();
                                    adapter.addData(newData);
                                }
                            }
                        }
                    }, 2, childPage, "" + airList.get(position).getChildPhotoTypeId(), pageName, getIntent().getStringExtra("TYPE_ID"));
                }

            }
        });
        recyclerView.setAdapter(adapter);
        // First load of page 1; its reply also sets rows.
        initData();
    }

    private void initData() {
        String pageName = JSHUtils.toJson("0000932", className, "initData");
        JSHRequests.getAirWashingList(this, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
                mLoadingDialog.dismiss();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (reply.isSuccess()) {
                    AirWashingListBean.DataBean dataBean = (AirWashingListBean.DataBean) reply.getRealData();
                    if (dataBean != null) {
                        rows = dataBean.getPages();
                        // Load-more stays on only while pages remain: with pages 3, replies for
                        // pages 1 and 2 leave it on and page 3 turns it off.
                        if (page >= rows) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                        // Page 1 replaces everything, so a refresh that returns no items empties
                        // the list.
                        if (page == 1) {
                            airList.clear();
                            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                                airList.addAll(dataBean.getList());
                            } else {
                                airList.clear();
                            }
                            adapter.setData(airList);
                        } else {
                            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                                airList.addAll(dataBean.getList());
                                // Both airList and the adapter get the new items, so adapter
                                // positions still match airList indexes.
                                adapter.addData(dataBean.getList());
                            }
                        }

                    }
                } else {
                    if (!TextUtils.isEmpty(reply.getErrorMsg())) {
                        JSHUtils.showToast(reply.getErrorMsg());
                    } else {
                        JSHUtils.showToast("请求错误");
                    }
                }
            }
        }, 1, page, pageName, getIntent().getStringExtra("TYPE_ID"));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Stops paging past the last known page; page only grows when a request is really made.
        if (page < rows) {
            page += 1;
            initData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads from the first page; the page-1 branch of the reply clears the old
        // items.
        page = 1;
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            page = 1;
            initData();
        }
    }

}
