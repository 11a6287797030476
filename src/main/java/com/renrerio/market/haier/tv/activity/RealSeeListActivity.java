/*
 * Shows a horizontal row of scene-type tabs above a vertical list of scene entries, and each entry
 * has its own paged photo list. initData fetches the tabs, marks the first one selected and calls
 * loadSceneData. loadSceneData fetches page `page` of entries for the tab in mPhotoTypeId. Tab
 * clicks, TV-mode tab selection, pull-to-refresh and load-more each reset or advance `page` and
 * then call loadSceneData again. When RealSeeListAdapter asks for more photos of one entry, they
 * are fetched separately and appended to that entry's AirWashingPhotoAdapter. dispatchKeyEvent
 * moves D-pad focus between the tab row and the top of the list and remembers which item to return
 * to.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.AirWashingPhotoAdapter;
import com.renrerio.market.haier.tv.adapter.RealSeeListAdapter;
import com.renrerio.market.haier.tv.adapter.SceneTabListAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.PhotoTypeBean;
import com.renrerio.market.lib.bean.RealSeeListBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class RealSeeListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Backs tabListAdapter. The selected flag on each element marks the highlighted tab, and the
     * tab listeners rewrite it on every tab event.
     */
    List<PhotoTypeBean> photoTypeList = new ArrayList<>();

    /**
     * Holds the scene entries loaded so far. Page 1 replaces the contents and later pages append.
     * onLoadNextPage uses the adapter position it receives directly as an index into this list.
     */
    List<RealSeeListBean.DataBean.DataDto.ListBeanX> airList = new ArrayList();
    private ImageView noDataIv;
    BaseRecyclerView sceneTabRv;

    SceneTabListAdapter tabListAdapter;
    BaseRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    RealSeeListAdapter adapter;
    /**场景类型id*/
    private String mPhotoTypeId;
    /**当前页*/
    int page = 1;
    /**总页数*/
    int rows = 0;
    /**
     * Screen position of lastSelectedItemView at the moment focus jumped up to the tabs. DPAD_DOWN
     * gives focus back only if the view's left and top still match this rect.
     */
    private Rect lastSelectedItemViewRect;
    /**
     * Tab view most recently reported by the selection listener. While it is null, DPAD_UP is not
     * redirected.
     */
    private View currentTabView = null;
    /**
     * List item that held focus before DPAD_UP sent focus to the tab. It is cleared once focus is
     * handed back to it.
     */
    private View lastSelectedItemView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The refresh layout, both lists and all listeners are set up before initData, so the
        // network callbacks always find the adapters in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_see_list);

        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));
        smartRefreshLayout = findViewById(R.id.srl_capital_smart_refrsh_layout);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //单页时禁止上拉加载
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        sceneTabRv = findViewById(R.id.rv_scene_tab);
        recyclerView = findViewById(R.id.recycler_air);
        noDataIv = findViewById(R.id.iv_no_data);
        // With FOCUS_AFTER_DESCENDANTS, each list takes focus itself only when no child wants it.
        // D-pad focus therefore lands on a tab or an item rather than on the RecyclerView.
        if(getResources().getBoolean(R.bool.isTVMode)) {
            sceneTabRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                //禁止横向滚动
                return false;
            }
        });
        sceneTabRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabListAdapter = new SceneTabListAdapter(sceneTabRv, photoTypeList);
        tabListAdapter.setHasStableIds(true);
        sceneTabRv.setAdapter(tabListAdapter);
        // The selection listener highlights the chosen tab. In TV mode it also reloads page 1, but
        // only when the selected view differs from currentTabView, so returning focus to the same
        // tab (for example through DPAD_UP) does not fetch again. Outside TV mode only the
        // highlight changes.
        tabListAdapter.setOnItemSelectedListener((rv, v, position) -> {
            for (int i = 0; i < photoTypeList.size(); i++) {
                photoTypeList.get(i).setSelected(i == position);
            }
            tabListAdapter.notifyDataSetChanged();
            if (getResources().getBoolean(R.bool.isTVMode)) {
                if (currentTabView != v) {
                    mPhotoTypeId = photoTypeList.get(position).getId();
                    page = 1;
                    loadSceneData();
                }
            }
            // This is set after the comparison above, so the next selection is compared against
            // this tab.
            currentTabView = v;
        });
        // The click listener always reloads page 1 for the clicked tab, even if that tab is
        // already current. It notifies each tab one by one instead of refreshing the whole list.
        tabListAdapter.setOnItemClickListener((rv, v, position) -> {
            for (int i = 0; i < photoTypeList.size(); i++) {
                photoTypeList.get(i).setSelected(i == position);
                tabListAdapter.notifyItemChanged(i);
            }
            mPhotoTypeId = photoTypeList.get(position).getId();
            page = 1;
                loadSceneData();
        });


         adapter = new RealSeeListAdapter(recyclerView);
        adapter.setOnLoadNextPageListener(new RealSeeListAdapter.OnLoadNextPageListener() {
            @Override
            public void onLoadNextPage(int position,AirWashingPhotoAdapter photoAdapter) {
                // Reads the paging state stored on the entry. For example, pageNum 1 of 3 pages
                // becomes 2, is saved into the entry, and page 2 is requested. When pageNum
                // already equals pages, nothing is sent.
                int pageNum = airList.get(position).getListLiveActions().getPageNum();
                if (airList.get(position).getListLiveActions().getPages() > pageNum) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    pageNum++;
                    airList.get(position).getListLiveActions().setPageNum(pageNum);
                    int num = pageNum;
                    String logJson = JSHUtils.toJson("0001086", className, "onCreate");
                    // Passes the child photo type id as a string and the TYPE_ID extra of the
                    // launching intent. The dialog is dismissed whenever the reply arrives, and
                    // only a successful, non-empty list is appended to the photoAdapter that the
                    // listener received.
                    JSHRequests.getAirWashingChildList(mContext, new HttpRequestCallBack() {
                        @Override
                        public void onLoadData(int requestId, int resultCode, BaseReply baseReply) {

                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            if (baseReply != null) {
                                if (baseReply.isSuccess()) {
                                    RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean body = (RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean) baseReply.getRealData();
                                    //子分类
                                    if (body != null && body.getList().size() > 0) {
                                        List<RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean> list = body.getList();
                                        photoAdapter.addData(list);
                                    }
                                }
                            }
                        }
                    }, 2, num, airList.get(position).getChildPhotoTypeId() + "", logJson, getIntent().getStringExtra("TYPE_ID"));
                }

            }
        });
        recyclerView.setAdapter(adapter);
        initData();
    }



    /**
     * Ends both the refresh and the load-more animations whatever the outcome, then enables
     * load-more only while page < rows. For example, page 2 of 3 keeps it enabled and page 3 of 3
     * disables it. On failure it toasts the server's message, or a generic one when that message
     * is empty.
     */
    private void loadSceneData() {
        String logJson = JSHUtils.toJson("0000932", className, "initData");
        JSHRequests.getAirWashingList(this, (resultType, resultCode, baseReply) -> {
            // Dismissed on every reply, although this method never shows the dialog itself.
            mLoadingDialog.dismiss();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (baseReply.isSuccess()){
                RealSeeListBean.DataBean body=(RealSeeListBean.DataBean)baseReply.getRealData();
                if (body!=null){
                    adapter.setBannerImgUrl(body.getBannerImgUrl());
                    //分页
                    rows=body.getDataDtos().getPages();
                    smartRefreshLayout.setEnableLoadMore(page<rows);
                    // Page 1 replaces airList and hands it to setData. Later pages append to
                    // airList and pass only the new items to addData, which keeps the two lists in
                    // step.
                    if (page==1){
                        airList.clear();
                        if (body!=null&&body.getDataDtos().getList()!=null&&body.getDataDtos().getList().size()>0){
                            airList.addAll(body.getDataDtos().getList());
                        }else {
                            airList.clear();
                        }
                        adapter.setData(airList);
                    }else {
                        if (body!=null&&body.getDataDtos().getList()!=null&&body.getDataDtos().getList().size()>0){
                            airList.addAll(body.getDataDtos().getList());
                            adapter.addData(body.getDataDtos().getList());
                        }
                    }
                }
            }else {
                if (!TextUtils.isEmpty(baseReply.getErrorMsg())) {
                    JSHUtils.showToast(baseReply.getErrorMsg());
                } else {
                    JSHUtils.showToast("请求错误");
                }
            }
        }, 1,page, logJson,mPhotoTypeId);
    }


    /**
     * 获取场景类型和场景列表
     */
    private void initData() {
        // On success the tab list is replaced and the no-data image is shown only when it is
        // empty. For a non-empty list, the first tab is selected and its scenes are loaded. page
        // is not reset here, so callers set it first. On failure the image reflects whatever tabs
        // were already held.
        String logJson = JSHUtils.toJson("0000932", className, "initData");
        JSHRequests.getPhotoType(this, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestCode, int resultCode, BaseReply baseReply) {
                if (baseReply.isSuccess()) {
                    photoTypeList.clear();
                    photoTypeList.addAll((List<PhotoTypeBean>) baseReply.getRealData());
                    noDataIv.setVisibility(photoTypeList.size() == 0 ? View.VISIBLE : View.GONE);
                    if (photoTypeList.size() > 0) {
                        photoTypeList.get(0).setSelected(true);
                        tabListAdapter.notifyDataSetChanged();
                        mPhotoTypeId=photoTypeList.get(0).getId();
                        loadSceneData();
                    }

                } else {
                        noDataIv.setVisibility(photoTypeList.size() == 0 ? View.VISIBLE : View.GONE);

                }
            }
        }, 2000, "ACTIVITY_NAVIGATION", logJson);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances only while more pages remain. Once page equals rows, nothing is requested.
        if(page<rows){
            page++;
            loadSceneData();
        }

    }

    /**
     * 下拉刷新调用
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts the current tab at page 1. The tabs themselves are not fetched again.
        page = 1;
        loadSceneData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新数据
        if (resultCode==RESULT_OK){
            // Any returning activity with RESULT_OK reloads the tabs and their first page,
            // whatever the request code was. initData then selects the first tab again.
            page=1;
            initData();
        }
    }

    /**
     * 深拷贝List方法
     *
     */
    public <T> List<T> deepCopy(List<T> src) {
        // Writes the list through Java serialization into memory and reads it back, so the result
        // shares no objects with src. If any element cannot be serialized, or any other exception
        // occurs, it returns null.
        try {
            // 创建一个内存流，将List写入内存流
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            // 从内存流里读取新的List，返回
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<T> outputList = (List<T>) in.readObject();
            return outputList;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on key-down while the first list item is fully visible, that is, when the list
        // sits at its top. The cast relies on the LinearLayoutManager set in onCreate.
        if (event.getAction() == KeyEvent.ACTION_DOWN && ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
            //按上键的时候，直接聚焦当前顶部 tab，如果tab是空，就不处理。
            if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                if (currentTabView != null) {
                    //如果当前正处于 tab，直接处理事件
                    if (currentTabView == getCurrentFocus()) {
                        return super.dispatchKeyEvent(event);
                    }
                    // Remembers the focused item and its on-screen rect, then moves focus to the
                    // current tab and consumes the event.
                    this.lastSelectedItemView = getCurrentFocus();
                    this.lastSelectedItemViewRect = new Rect();
                    this.lastSelectedItemView.getGlobalVisibleRect(this.lastSelectedItemViewRect);
                    currentTabView.requestFocus();
                    return true;
                }
            }
            //按下键的时候，判断记录的 view 是不是处于第一行，如果是，就直接返回第一行恢复原来的位置。
            if (KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                //如果记录的 view 位置没有变化，就恢复它的焦点
                if (lastSelectedItemView != null) {
                    Rect rect = new Rect();
                    this.lastSelectedItemView.getGlobalVisibleRect(rect);
                    // If the list has scrolled since then, the rect no longer matches, the
                    // remembered view is kept, and normal focus search handles DOWN.
                    if (lastSelectedItemViewRect != null && lastSelectedItemViewRect.left == rect.left && lastSelectedItemViewRect.top == rect.top) {
                        this.lastSelectedItemView.requestFocus();
                        this.lastSelectedItemView = null;
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
