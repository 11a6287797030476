/*
 * One tab of the scenery photos, picked by the "type" argument, shown as a four-column grid with
 * paging. onResume resets to page 1 and loads; scrolling to the last item loads the next page
 * while more remain and no load is running. The page number doubles as the request code, so each
 * reply is matched against the current page and stale ones are dropped. Tapping a photo opens
 * NewSceneryLookingActivity with its id and an editable flag.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.NewSceneryLookingActivity;
import com.renrerio.market.haier.tv.adapter.MySceneryPhotoAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MySceneryBean;
import com.renrerio.market.lib.bean.MySceneryResultBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 全部实景的一页：1 我的实景，2 全网分享，3 精品分享
 */
public class MyScceneryFragment extends BaseFragment implements HttpRequestCallBack {
    /** 每页条数（与 getMyScenery 的 rows 一致） */
    private static final int PAGE_ROWS = 20;

    /**
     * Views are found by id here because onCreateView is overridden without calling the base
     * class, so injection runs in BaseFragment.onViewCreated instead.
     */
    private BaseRecyclerView rvScenery;
    private LinearLayout llNodata;
    private MySceneryPhotoAdapter adapter;
    /**
     * Backs the adapter directly; page-1 replies clear it and later pages append to it.
     */
    private final ArrayList<MySceneryBean> list = new ArrayList<>();
    /**
     * Set from the arguments in onCreateView; defaults to 1 when the argument is missing.
     */
    private int type;
    private int page = 1;
    /**
     * True while a request is in flight; it keeps scrolling from firing a second load.
     */
    private boolean loading;
    /**
     * Cleared when a page comes back short or a request fails, which stops paging until onResume
     * resets it.
     */
    private boolean hasMore = true;

    public static MyScceneryFragment newInstance(int type) {
        MyScceneryFragment fragment = new MyScceneryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_scenery, container, false);
        type = getArguments() != null ? getArguments().getInt("type", 1) : 1;
        rvScenery = view.findViewById(R.id.rv_my_scenery);
        llNodata = view.findViewById(R.id.ll_my_scenery_nodata);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        rvScenery.setLayoutManager(layoutManager);
        adapter = new MySceneryPhotoAdapter(rvScenery, list, type);
        rvScenery.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                MySceneryBean bean = list.get(position);
                // Only in tab 1, for a photo whose status is not 2 and whose sid equals this
                // device's serial number; otherwise the viewer opens read-only.
                boolean editable = type == 1 && bean.getStatus() != 2
                        && Configurations.getSerialNumber(getActivity()).equals(bean.getSid());
                Intent intent = new Intent(getActivity(), NewSceneryLookingActivity.class);
                intent.putExtra("sceneryId", bean.getId());
                intent.putExtra("edidAble", editable ? 1 : 0);
                startActivity(intent);
            }
        });
        rvScenery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last visible position reaches the last loaded index; for example,
                // with 40 items, seeing position 39 requests page 3 if page was 2.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= list.size() - 1) {
                    page++;
                    loadData();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //回到本页时刷新（上传、编辑、删除后）
        page = 1;
        hasMore = true;
        loadData();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Returns false, so the host handles every key itself.
        return false;
    }

    private void loadData() {
        loading = true;
        // The page is passed both as the request code and as the page parameter; a new random UUID
        // is sent on every call.
        JSHRequests.getMyScenery(getActivity(), this, page, UUID.randomUUID().toString(), page, type,
                JSHUtils.toJson("0000990", "MyScceneryFragment", "loadData"));
    }

    @Override
    public void onLoadData(int requestPage, int resultCode, BaseReply reply) {
        // Cleared before the stale check, so a dropped reply still lets the next scroll trigger a
        // load.
        loading = false;
        // Drops replies when the fragment is detached or a newer page was requested, for example a
        // page-2 reply arriving after onResume reset page to 1.
        if (!isAdded() || requestPage != page) {
            return;
        }
        if (resultCode == 1000 && reply != null && reply.isSuccess()) {
            MySceneryResultBean bean = (MySceneryResultBean) reply.getRealData();
            ArrayList<MySceneryBean> data = bean != null && bean.getList() != null ? bean.getList() : new ArrayList<MySceneryBean>();
            if (page == 1) {
                list.clear();
            }
            list.addAll(data);
            // A full page means more may follow; for example, 20 items keeps paging on, and 7
            // stops it.
            hasMore = data.size() >= PAGE_ROWS;
            adapter.notifyDataSetChanged();
            llNodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            rvScenery.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            hasMore = false;
            JSHUtils.showToast("网络有误，请稍后再试");
        }
    }
}
