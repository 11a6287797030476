/*
 * Shows a vertical list of scenery categories. Each row has a title with a total count and a
 * nested horizontal photo list backed by its own SceneryAdapter. type 1 means community
 * categories, and any other value means house-type categories. Photos are fetched a page at a time
 * through getSceneryByCate, passing the row index as position. onLoadData adds the results to that
 * row's data and notifies that row's nested adapter. More pages are requested when a nested list
 * scrolls near its end, or when a LookPhotoMoreEven arrives on the default EventBus. Selecting a
 * photo reports the category and scrolls both lists toward it, and a click opens
 * LookPhotoActivity.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.LookPhotoActivity;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.evenbean.LookPhotoMoreEven;
import com.renrerio.market.haier.tv.evenbean.ReLookPhotoMoreEven;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.PageBean;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.bean.SceneryCateDetailBean;
import com.renrerio.market.lib.bean.SceneryResultBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllCateSceneryAdapter extends BaseRecyclerViewAdapter implements HttpRequestCallBack {
    /**
     * Nested adapters indexed by row position, so onLoadData can notify the adapter for the row a
     * reply belongs to. A slot is replaced every time its row is bound.
     */
    SceneryAdapter adapters[] = new SceneryAdapter[1000];

    BaseRecyclerView mRecycler;
    ArrayList<SceneryCateDetailBean> list;
    /**
     * Set through SetonItemFouces. While it is null, selection is not reported.
     */
    foucesClassBack callback;
    /**
     * A random UUID generated per adapter instance and sent with every category request.
     */
    String requestId;
    /**
     * 1 selects community names, community pictures and village results. Any other value selects
     * house types, house-type pictures and house-type results.
     */
    int type;
    BaseActivity activity;

    public EventBus eventBus;

    public AllCateSceneryAdapter(BaseRecyclerView mRecycler, ArrayList<SceneryCateDetailBean> list, int type, BaseActivity activity) {
        this.list = list;
        this.mRecycler = mRecycler;
        this.type = type;
        requestId = UUID.randomUUID().toString();
        this.activity = activity;

        eventBus = new EventBus();
        // Registration is what lets LookSync receive LookPhotoMoreEven from the default bus.
        EventBus.getDefault().register(this);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_scenerylist_list, mRecycler, false);
        AllCateSceneryHolder sceneryHolder = new AllCateSceneryHolder(mRecycler, view, viewType);
        return sceneryHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A row counts as fresh when it has no photos loaded. Only a fresh row is reset to an
        // empty list, page 1 and loading disabled, and only a fresh row gets a first-page request.
        // Rebinding a row that already has data reuses that data.
        final boolean fresh = list.get(position).getScenceryDate() == null || list.get(position).getScenceryDate().isEmpty();
        if (fresh) {
        ArrayList<SceneryBean> scenceryList = new ArrayList<>();

        list.get(position).setScenceryDate(scenceryList);
        list.get(position).setScoll(false);
        list.get(position).setPage(1);
        }

        int adapterPosition = holder.getAdapterPosition();

        AllCateSceneryHolder sceneryHolder = (AllCateSceneryHolder) holder;
        sceneryHolder.position = adapterPosition;

        // FOCUS_AFTER_DESCENDANTS lets the nested list take focus only when none of its photos
        // wants it, so focus lands on a photo.
        if (mRecycler.getContext().getResources().getBoolean(R.bool.isTVMode)) {//电视模式开启容器焦点可获得后自焦点
            sceneryHolder.rv_photo.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        String text;
        if (type == 1) {
            // Title example: a community named A with a total of 12 shows as "A(12)".
            sceneryHolder.tv_catename.setText(list.get(position).getCommunitys() + "(" + list.get(position).getTotalCount() + ")");
            text = list.get(position).getCommunitys();
        } else {
            sceneryHolder.tv_catename.setText(list.get(position).getHouseTypes() + "(" + list.get(position).getTotalCount() + ")");

            // The house type is mapped through StaticMap.HOUSE_TYPE, falling back to the raw value
            // when there is no entry. The result is stored on the row and reused as the query text
            // for later pages.
            text = StaticMap.HOUSE_TYPE.get(list.get(position).getHouseTypes());
            if (TextUtils.isEmpty(text)) {
                text = list.get(position).getHouseTypes();
            }
        }

        list.get(position).setText(text);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false);
        sceneryHolder.rv_photo.setLayoutManager(linearLayoutManager);

        // The nested adapter wraps the row's own list, not a copy, so items that onLoadData adds
        // appear once that adapter is notified.
        SceneryAdapter adapter = new SceneryAdapter(sceneryHolder.rv_photo, list.get(position).getScenceryDate(), type);

        adapters[position] = adapter;

        sceneryHolder.rv_photo.setAdapter(adapter);

        if (fresh) {
        // The first-page request is sent only for fresh rows. It carries the row's text, type,
        // page 1 and flag.
        JSHRequests.getSceneryByCate(mRecycler.getContext(), this, adapterPosition, requestId
                , text, type, 1, list.get(position).getFlag());
        }

        adapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@NonNull RecyclerView parent, @NonNull View itemView, int mPosition) {
                // position and adapterPosition are the values captured at the bind that set this
                // listener.
                String scenery = type == 1 ? list.get(position).getCommunitys()
                        : list.get(position).getHouseTypes();

                if (callback != null) {
                    callback.callback(adapterPosition, scenery);
                }

                //判断recycler是否在中间位置
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int centerX = (rect.left + rect.right) / 2;

                //判断itemView是否在中间位置
                Rect rect2 = new Rect();
                itemView.getGlobalVisibleRect(rect2);

                // centerX now holds the centre of the selected photo. It is compared with the
                // nested list's own centre.
                centerX = (rect2.left + rect2.right) / 2;

                //不相等进行滚动
                if ((rect.left + rect.right) / 2 != centerX) {
                    // Scrolls the nested list horizontally to centre the photo. For example, a
                    // list spanning 0 to 1000 has its centre at 500, and a photo spanning 700 to
                    // 900 has its centre at 800, so the list scrolls 300 to the right.
                    parent.smoothScrollBy(centerX - (rect.left + rect.right) / 2, 0);
                }

                //计算recyclerview所处中心的y轴位置
                centerX = parent.getHeight();
                int centerY = (rect.top + rect.bottom) / 2;

                //如果几个recyclerview重叠距离过高，就不进行回位
                if (!((rect.bottom - rect.top) == centerX && rect.top <= holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_540))) {
                    if (rect.top == 0) {
                        centerY = rect.bottom - centerX / 2;
                    } else {
                        centerY = rect.top + centerX / 2;
                    }
                }
                //计算静态recyclerview所处的中心y轴位置，在中心则不移动，不在中心，进行scroll
                rect = new Rect();
                mRecycler.getGlobalVisibleRect(rect);
                // centerX is reused a third time, now as the outer list's visible centre. The
                // outer list then scrolls vertically by the difference to bring the row to the
                // middle.
                centerX = (rect.top + rect.bottom) / 2;

                if (centerY != centerX) {
                    mRecycler.smoothScrollBy(0, centerY - centerX);
                }

                //最后一个itemview向右焦点停留在自身
                if (parent.getChildLayoutPosition(itemView) == list.get(position).getScenceryDate().size() - 1) {
                    itemView.setNextFocusRightId(itemView.getId());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull RecyclerView parent, @NonNull View itemView, int mPosition) {

                Intent intnet = new Intent(mRecycler.getContext(), LookPhotoActivity.class);
                Bundle bundle = new Bundle();

                // The row's whole photo list, the clicked index, the type and the row index are
                // handed to LookPhotoActivity. The row index lets a later LookPhotoMoreEven name
                // this row.
                bundle.putSerializable("picDate", list.get(position).getScenceryDate());

                intnet.putExtra("position", mPosition);
                intnet.putExtra("lookType", type);
                intnet.putExtra("sceneryPosition", adapterPosition);

                intnet.putExtras(bundle);

                mRecycler.getContext().startActivity(intnet);
            }
        });

        sceneryHolder.rv_photo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is checked for only once scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                    try {
                        //当正在刷新且recycler正好刷新到尾部，而且有之前添加过scoll事件，即代表还有可继续添加
                        //当个数小于childcount时不继续添加，代表已经添加完成

                        if (list.get(adapterPosition).isScoll() && linearLayoutManager.getChildCount() > 0
                                && lastPosition >= linearLayoutManager.getItemCount() - 7 && linearLayoutManager.getItemCount() > linearLayoutManager.getChildCount()) {

                            int page = list.get(position).getPage() + 1;
                            list.get(adapterPosition).setPage(page);
                            // The flag is cleared before requesting so further scrolls do not send
                            // duplicate requests. onLoadData sets it again when more pages remain.
                            list.get(adapterPosition).setScoll(false);

                            JSHRequests.getSceneryByCate(mRecycler.getContext(), AllCateSceneryAdapter.this, adapterPosition, requestId, list.get(adapterPosition).getText(), type, page, list.get(adapterPosition).getFlag());

                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) sceneryHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every row gets a dp_8 bottom margin, including rows that reuse their existing params.
        layoutParams.bottomMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_8);

        sceneryHolder.itemView.setLayoutParams(layoutParams);
        sceneryHolder.position = adapterPosition;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onLoadData(int position, int requestId, BaseReply reply) {
        // Only replies with request id 1000 are handled. position is the row index that was sent
        // with the request.
        if (requestId == 1000) {
            if (reply.getRealData() != null) {

                SceneryResultBean sceneryResultBean = (SceneryResultBean) reply.getRealData();

                // The result page is chosen by type, matching the row kind that was requested.
                PageBean pageBean = type == 1 ? sceneryResultBean.getVillagePicture() : sceneryResultBean.getHouseTypePicture();

                ArrayList<SceneryBean> javaScenery = (ArrayList<SceneryBean>) pageBean.getList();

                // An empty page changes nothing. Because loading was disabled before the request,
                // that row then stops asking for more on scroll.
                if (javaScenery.size() > 0) {
                    // Page 1 replaces the existing data, and later pages append to it.
                    if (list.get(position).getPage() == 1) {
                        list.get(position).getScenceryDate().clear();
                    }

                    int start = list.get(position).getScenceryDate().size();
                    list.get(position).getScenceryDate().addAll(javaScenery);

                    // Page 1 refreshes the whole nested list. Later pages announce only the new
                    // range: with 20 items present and 10 new, the range is 20 to 29.
                    if (list.get(position).getPage() == 1) {
                        adapters[position].notifyDataSetChanged();
                    } else {
                        adapters[position].notifyItemRangeInserted(start, javaScenery.size());
                    }

                    // Loading on scroll stays enabled only while the current page is below the
                    // reply's last page.
                    if (list.get(position).getPage() >= pageBean.getLastPage()) {
                        list.get(position).setScoll(false);
                    } else {
                        list.get(position).setScoll(true);//继续加载
                    }

                    // Forwards the new page on the default bus so the photo viewer can extend its
                    // own list.
                    EventBus.getDefault().post(new ReLookPhotoMoreEven(javaScenery));
                }

            }

        }
    }

    public class AllCateSceneryHolder extends BaseRecyclerViewHolder {

        TextView tv_catename;
        BaseRecyclerView rv_photo;

        public AllCateSceneryHolder(@NonNull BaseRecyclerView recyclerView, @NonNull View itemView, int type) {
            super(recyclerView, itemView, type);

            tv_catename = itemView.findViewById(R.id.tv_scenerylist_list_name);
            rv_photo = itemView.findViewById(R.id.rv_scenerylist_photolist);

            // The row itself takes no focus. Remote focus goes to the photos inside it.
            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);

        }

        @Override
        public void onFocusChange(@NonNull View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                // If the row somehow gains focus, it hands focus on to its photo list.
                rv_photo.requestFocus();
            }
        }
    }

    /**
     * Registers the callback that receives the row index and category on photo selection.
     */
    public void SetonItemFouces(foucesClassBack backce) {
        callback = backce;
    }

    public interface foucesClassBack {
        public void callback(int position, String scenery);
    }

    @Subscribe
    public void LookSync(LookPhotoMoreEven even) {
        //加载数据
        int page = list.get(even.getSceneryPosition()).getPage() + 1;
        list.get(even.getSceneryPosition()).setPage(page);

        JSHRequests.getSceneryByCate(mRecycler.getContext(), AllCateSceneryAdapter.this, even.getSceneryPosition(), requestId, list.get(even.getSceneryPosition()).getText(), type, page, list.get(even.getSceneryPosition()).getFlag());

    }
}
