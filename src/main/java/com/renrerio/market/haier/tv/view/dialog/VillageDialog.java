/*
 * Dialog listing village entries fetched for the current member, with a search box that can be
 * shown or hidden. initData shows the spinner and requests page 1 with an empty keyword; a search
 * requests page 1 again with the typed text. Each reply arrives in onLoadData, which empties and
 * refills the same villageList. The first successful reply builds the FlowLayoutManager and
 * VillageAdapter over that list and gives it to InputUserManager; later replies only notify the
 * adapter.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.VillageAdapter;
import com.renrerio.market.haier.tv.manager.InputUserManager;
import com.renrerio.market.haier.tv.view.recyclerview.FlowLayoutManager;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.VillageBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class VillageDialog extends BaseDialog implements HttpRequestCallBack {

    /**
     * Request code sent with every getVillage call from this dialog.
     */
    public static final int GET_VILLAGE_CODE = 10004;
    /**
     * The same list object is shared with the adapter and InputUserManager, so it is cleared and
     * refilled rather than replaced.
     */
    private List<VillageBean.ListBean> villageList = new ArrayList<>();
    RecyclerView villageRecyclerView;
    int page = 1;
    RelativeLayout relSearch;
    RelativeLayout searchVisiable;
    RelativeLayout btnSearch;
    EditText edSearch;
    String memberId;
    ProgressBar loadingView;
    VillageAdapter adapter;
    private boolean isLoad = false;
    FlowLayoutManager flowLayoutManager;
    int lastPage;
    public VillageDialog(Context context) {
        super(context);
    }

    @Override
    public View initView(Context context) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置背景全透
        View view = LayoutInflater.from(context).inflate(R.layout.village_dialog, null);
        villageRecyclerView = view.findViewById(R.id.recycler_village);
        relSearch = view.findViewById(R.id.rel_search);
        searchVisiable = view.findViewById(R.id.search_visiable);
        btnSearch = view.findViewById(R.id.btn_search);
        edSearch = view.findViewById(R.id.ed_search);
        searchVisiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches between VISIBLE and INVISIBLE; INVISIBLE keeps the box's layout space
                // when hidden.
                if (relSearch.getVisibility() == View.VISIBLE) {
                    relSearch.setVisibility(View.INVISIBLE);
                } else {
                    relSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String  s= edSearch.getText().toString();
                relSearch.setVisibility(View.INVISIBLE);
                page=1;
                // Uses the memberId read in initData and resets page to 1, but does not show the
                // loading spinner again.
                JSHRequests.getVillage(context, VillageDialog.this, GET_VILLAGE_CODE, memberId,page,s);
            }
        });
        loadingView = view.findViewById(R.id.loading);
        initData();
        return view;
    }

    private void initData() {
        loadingView.setVisibility(View.VISIBLE);
        // Stored in a field so later searches reuse the same member id.
        memberId= Configurations.getMemberId(context);
        page = 1;
        JSHRequests.getVillage(context, this, GET_VILLAGE_CODE, memberId,page,"");
    }

    AdapterView.OnItemClickListener onItemClickListener;

    /**
     * 添加点击事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // A listener set before the first reply is only stored; onLoadData attaches it when it
        // creates the adapter.
        if (adapter!=null&&onItemClickListener != null){
            adapter.setOnItemClickListener(onItemClickListener);
        }

    }
    public VillageBean.ListBean getSelectContent(int position) {
        // Positions follow the latest reply, since each reply replaces the list contents; an
        // out-of-range position throws from ArrayList.
        return villageList.get(position);
    }
    @Override
    public void onLoadData(int type, int requestCode, BaseReply baseReply) {
        // Hidden on both success and failure.
        loadingView.setVisibility(View.GONE);
        if (baseReply.isSuccess()) {
            // The cast assumes a successful reply for this request carries a VillageBean.
            VillageBean villageBean = (VillageBean) baseReply.getRealData();
            villageList.clear();
            villageList.addAll(villageBean.getList());
            // Stored from each successful reply but not read anywhere in this class.
            lastPage=villageBean.getLastPage();
            if(adapter==null){
                InputUserManager.getInstance().setVillageList(villageList);
                flowLayoutManager = new FlowLayoutManager(context, false);
                villageRecyclerView.setLayoutManager(flowLayoutManager);
                adapter =  new VillageAdapter(context, villageList);
                villageRecyclerView.setAdapter(adapter);
                if (adapter!=null&&onItemClickListener != null){
                    adapter.setOnItemClickListener(onItemClickListener);
                }
            }else {
                // Measures with unspecified size specs before notifying the adapter that the
                // refilled list changed.
                villageRecyclerView.measure(0, 0);
                adapter.notifyDataSetChanged();
            }
        } else {
            // On failure the list and adapter keep the previous entries.
            JSHUtils.showToast("加载失败");
        }

    }
}
