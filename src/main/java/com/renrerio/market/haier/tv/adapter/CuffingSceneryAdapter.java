/*
 * Builds an outer list of categories, each row holding a horizontal, page-by-page strip of scenery
 * photos fetched per item id. A row whose photo list is null or empty counts as fresh: binding
 * resets it to page 1 and requests that page. Replies arrive in onLoadData, which appends the
 * photos and notifies that row's inner SceneryAdapter, kept in the adapters array by row. It also
 * sets the row's isScoll flag, which allows the next page. Further pages are requested from the
 * strip's scroll listener near its end, or on a LookPhotoMoreEven from the default EventBus. Each
 * loaded batch is re-posted as ReLookPhotoMoreEven. Selecting a photo scrolls the inner and outer
 * lists to centre it.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.LookPhotoActivity;
import com.renrerio.market.haier.tv.evenbean.LookPhotoMoreEven;
import com.renrerio.market.haier.tv.evenbean.ReLookPhotoMoreEven;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;
import com.renrerio.market.lib.bean.PageBean;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CuffingSceneryAdapter extends BaseRecyclerViewAdapter implements HttpRequestCallBack {
    ArrayList<CuffingSceneryGoodsBean> list;
    BaseRecyclerView mRecycler;
    /**
     * A random UUID made once per adapter and sent with every scenery request.
     */
    String requestId;
    int type;
    /**
     * Holds one inner adapter per outer row, replaced on each bind. onLoadData notifies through
     * it, so a row must have been bound before its reply arrives. The slots cover rows 0 to 999.
     */
    SceneryAdapter[] adapters = new SceneryAdapter[1000];
    foucesClassBack foucesClassBack;
    BaseActivity activity;
    public EventBus eventBus;

    public CuffingSceneryAdapter(BaseRecyclerView recyclerView,
                                 ArrayList<CuffingSceneryGoodsBean> list,
                                 BaseActivity activity) {
        this.list = list;
        mRecycler = recyclerView;
        type = type;
        requestId = UUID.randomUUID().toString();
        this.activity = activity;
        eventBus = new EventBus();
        // Registration on the default bus is what delivers LookPhotoMoreEven to LookSyncCuffing.
        EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mRecycler.getContext()).
                inflate(R.layout.item_scenerylist_list, mRecycler, false);
        return new CuffingSceneryHolder(mRecycler, view, i);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // A row is fresh when it has no photos yet. That includes a row whose first page came back
        // empty, so binding it again requests page 1 once more.
        final boolean fresh = list.get(i).getScenceryDate() == null || list.get(i).getScenceryDate().isEmpty();
        if (fresh) {
            ArrayList<SceneryBean> sceneryDate = new ArrayList<SceneryBean>();
            list.get(i).setScenceryDate(sceneryDate);
            // Paging stays off until the first reply decides, via lastPage, whether more pages
            // exist.
            list.get(i).setScoll(false);
            list.get(i).setPage(1);
        }
        final int position = viewHolder.getAdapterPosition();
        final CuffingSceneryHolder myHolder = (CuffingSceneryHolder) viewHolder;
        myHolder.position = position;
        if (mRecycler.getContext().getResources().getBoolean(R.bool.isTVMode)) {
            myHolder.rv_photo.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        // For example, name "Kitchen" with a count of 12 shows "Kitchen(12)".
        myHolder.tv_catename.setText(list.get(i).getItemName() + "(" + list.get(i).getCountLiveAction() + ")");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        myHolder.rv_photo.setLayoutManager(linearLayoutManager);
        // The inner adapter shares the row's scenery list object, so items appended by onLoadData
        // appear once this adapter is notified.
        SceneryAdapter sceneryAdapter = new SceneryAdapter(myHolder.rv_photo, list.get(i).getScenceryDate(), type);
        adapters[i] = sceneryAdapter;
        myHolder.rv_photo.setAdapter(sceneryAdapter);
        // Only fresh rows fetch, so rebinding a row that already has photos does not reload it.
        // The reply comes back to onLoadData with this row position.
        if (fresh) {
            JSHRequests.getSceneryByitemId(mRecycler.getContext(), this,
                    position, requestId, "" + list.get(position).getItemId(), 1);
        }
        sceneryAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View childView, int pos) {
                if (foucesClassBack != null) {
                    foucesClassBack.callback(position, list.get(position).getItemId());
                }

                //当前recyclerView全局位置
                Rect recyclerViewRect = new Rect();
                recyclerView.getGlobalVisibleRect(recyclerViewRect);
                // Horizontal centring: a strip spanning 0 to 1000 has its centre at 500. A child
                // at 700 to 900 has its centre at 800, so the strip scrolls by 300 to bring the
                // child to the middle.
                int recyclerCenterPointX = (recyclerViewRect.left + recyclerViewRect.right) / 2;
                //当前选中Item全局位置
                Rect childViewRect = new Rect();
                childView.getGlobalVisibleRect(childViewRect);
                int childCenterPointX = (childViewRect.left + childViewRect.right) / 2;
                if (recyclerCenterPointX != childCenterPointX) {
                    recyclerView.smoothScrollBy(childCenterPointX - recyclerCenterPointX, 0);
                }
                int recyclerViewHeight = recyclerView.getHeight();
                int recyclerCenterPointY = (recyclerViewRect.top + recyclerViewRect.bottom) / 2;
                // When the strip is clipped (visible height differs from real height) or starts
                // below the dp_540 offset, the visible-rect centre is misleading. The centre is
                // then rebuilt from the full height. For example, with a visible top of 0, a
                // bottom of 150 and a height of 300, the centre becomes 0.
                if (recyclerViewRect.bottom - recyclerViewRect.top != recyclerViewHeight ||
                        recyclerViewRect.top > childView.getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    if (recyclerViewRect.top == 0) {
                        //底部
                        recyclerCenterPointY = recyclerViewRect.bottom - recyclerViewHeight / 2;
                    } else {
                        //顶部
                        recyclerCenterPointY = recyclerViewRect.top + recyclerViewHeight / 2;
                    }
                }
                //外层recyclerView全局位置
                Rect pRect = new Rect();
                mRecycler.getGlobalVisibleRect(pRect);
                int pRecyclerCenterPointY = (pRect.top + pRect.bottom) / 2;
                // The outer list scrolls vertically by the gap between the strip's centre and its
                // own. For example, 900 against 540 scrolls down 360.
                if (recyclerCenterPointY != pRecyclerCenterPointY) {
                    mRecycler.smoothScrollBy(0, recyclerCenterPointY - pRecyclerCenterPointY);
                }
                // On the last loaded photo, right focus points back to the photo itself, so
                // pressing right on the D-pad does not leave the strip.
                if (recyclerView.getChildLayoutPosition(childView) == list.get(i).getScenceryDate().size() - 1) {
                    childView.setNextFocusRightId(childView.getId());
                }
            }
        });
        sceneryAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int pos) {
                // The viewer receives the row's full photo list as the serializable "picDate", the
                // tapped index, the type, and the outer row index as "sceneryPosition".
                Intent intent = new Intent(mRecycler.getContext(), LookPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("picDate", list.get(i).getScenceryDate());
                intent.putExtra("position", pos);
                intent.putExtra("lookType", type);
                intent.putExtra("sceneryPosition", position);
                intent.putExtras(bundle);
                mRecycler.getContext().startActivity(intent);
            }
        });

        myHolder.rv_photo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A next page loads only when the flag is set, children are laid out, more items
                // are loaded than shown, and the last visible index is within 7 of the loaded
                // count. For example, with 20 loaded, 6 shown and last visible index 14, 14 >= 13
                // triggers a load. Clearing the flag before the request stops repeated idle events
                // from sending duplicates.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滑动判断
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();//最后一个可见的条目索引
                    // Any exception while checking or requesting is swallowed, so the scroll
                    // simply loads nothing.
                    try {
                        if (list.get(position).isScoll()) {
                            if (linearLayoutManager.getChildCount() > 0 && lastItem >= linearLayoutManager.getItemCount() - 7//接近已加载数据的末尾
                                    && linearLayoutManager.getItemCount() > linearLayoutManager.getChildCount()) {//数据充足
                                int loadPage = list.get(i).getPage();
                                loadPage++;
                                list.get(position).setPage(loadPage);
                                list.get(position).setScoll(false);
                                JSHRequests.getSceneryByitemId(mRecycler.getContext(), CuffingSceneryAdapter.this,
                                        position, requestId, "" + list.get(position).getItemId(), loadPage);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        View v = myHolder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        lp.bottomMargin = mRecycler.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        v.setLayoutParams(lp);
        myHolder.position = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onLoadData(int position, int requestType, BaseReply reply) {
        switch (requestType) {
            case 1000: {
                if (reply.getRealData() != null) {
                    PageBean bean = (PageBean) reply.getRealData();
                    ArrayList<SceneryBean> b = new ArrayList<>();
                    Gson gson = new Gson();
                    // An empty page changes nothing. The flag keeps the false set before the
                    // request, so paging for that row stops.
                    if (bean.getList().size() > 0) {
                        // Page 1 replaces the list instead of extending it, so a refetch of the
                        // first page does not duplicate photos.
                        if (list.get(position).getPage() == 1) {
                            list.get(position).getScenceryDate().clear();
                        }
                        for (int i = 0; i < bean.getList().size(); i++) {
                            SceneryBean sceneryGoodsBean = new SceneryBean();
                            // A Gson round trip turns each generic list element into a
                            // SceneryBean.
                            String json = gson.toJson(bean.getList().get(i));
                            sceneryGoodsBean = gson.fromJson(json, SceneryBean.class);
                            b.add(sceneryGoodsBean);
                        }
                        list.get(position).getScenceryDate().addAll(b);
                        if (list.get(position).getPage() == 1) {
                            adapters[position].notifyDataSetChanged();
                        } else {
                            // For a later page, only the new tail is announced. For example, 20
                            // existing photos plus 10 new ones give size 30, so the insert starts
                            // at 20 with a count of 10.
                            adapters[position].notifyItemRangeInserted(list.get(position).getScenceryDate().size() - b.size(), b.size());
                        }

                        //当前页大于或等于最后一页，不再加载更多
                        if (list.get(position).getPage() >= bean.getLastPage()) {
                            list.get(position).setScoll(false);
                        } else {
                            list.get(position).setScoll(true);
                        }
                        // Each non-empty batch is posted on the default bus.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ReLookPhotoMoreEven(b));
                    }

                }
                break;
            }
        }

    }

    /**
     * Sets the callback fired whenever a photo in any row is selected.
     */
    public void SetonItemFouces(foucesClassBack foucesClassBack) {
        this.foucesClassBack = foucesClassBack;
    }

    /**
     * Advances the given row's page and requests it without checking isScoll or lastPage. The
     * reply follows the same onLoadData path, so the batch is appended and posted back as
     * ReLookPhotoMoreEven.
     */
    @Subscribe
    public void LookSyncCuffing(LookPhotoMoreEven event) {
        int loadPage = list.get(event.getSceneryPosition()).getPage();
        loadPage++;
        list.get(event.getSceneryPosition()).setPage(loadPage);
        JSHRequests.getSceneryByitemId(mRecycler.getContext(), CuffingSceneryAdapter.this,
                event.getSceneryPosition(), requestId, "" + list.get(event.getSceneryPosition()).getItemId(), loadPage);
    }


    /**
     * The row itself is made unfocusable, so D-pad focus lands in the nested photo strip. Any
     * focus the row does receive is passed to that strip.
     */
    public class CuffingSceneryHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        TextView tv_catename;
        BaseRecyclerView rv_photo;

        public CuffingSceneryHolder(BaseRecyclerView recyclerView, View itemView, int type) {
            super(recyclerView, itemView, type);
            tv_catename = itemView.findViewById(R.id.tv_scenerylist_list_name);
            rv_photo = itemView.findViewById(R.id.rv_scenerylist_photolist);
            //TV针对recyclerView中再次嵌套Recyclerview问题
            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                rv_photo.requestFocus();
            }
        }
    }

    /**
     * Receives the outer row position and that row's item id each time one of its photos is
     * selected.
     */
    public interface foucesClassBack {
        void callback(int position, int itemid);
    }

}
