/*
 * Lists frequently used places fetched from the server and returns the one the user picks.
 * onCreate starts the request and then builds an empty adapter that also receives the plot string.
 * onLoadData later fills the adapter when the reply succeeds. Picking an item passes it to the
 * callback and closes the dialog, while the close view only closes it.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.OffenPlotAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CityBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.UUID;

public class OfftenPlotDialog extends BaseDialog implements HttpRequestCallBack {

    BaseRecyclerView recyclerView;
    LinearLayout llNodata;
    private OffenPlotAdapter adapter;

    String plot;
    /**
     * Called on an item pick without a null check, so it must be supplied.
     */
    plotDialogCallBack callback;

    public OfftenPlotDialog(Context context, String plot, plotDialogCallBack callback) {
        super(context);
        this.plot = plot;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_city);
        // Starts the request; the list begins empty and is filled only when onLoadData reports
        // success.
        loadData();
        recyclerView = findViewById(R.id.rv_often_city);
        llNodata = findViewById(R.id.ll_sceneryplot_nodata);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new OffenPlotAdapter(recyclerView, new ArrayList<CityBean.ListBean>(), plot);
        recyclerView.setAdapter(adapter);
        View iv_dsa_know = findViewById(R.id.iv_dsa_know);
        iv_dsa_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfftenPlotDialog.this.dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // position indexes the adapter's current data, which is the list set by
                // onLoadData.
                callback.callBack((CityBean.ListBean) adapter.getData().get(position));
                OfftenPlotDialog.this.dismiss();
            }
        });
    }


    @Override
    public void onLoadData(int requestID, int result, BaseReply Data) {
        // Only result 1000 is handled; any other result leaves the list as it was, which is empty
        // if nothing has loaded yet.
        switch (result) {
            case 1000://success
                CityBean cityBean = (CityBean) Data.getRealData();
                // A success reply that carries no CityBean also leaves the list unchanged.
                if (cityBean != null) {
                    adapter.setData((ArrayList) cityBean.getList());
                }
                break;
        }
    }

    /**
     * 加载页面
     */
    public void loadData() {
        // Each load gets a fresh random transaction id; the request id is always 0, and onLoadData
        // does not check it.
        String transID = UUID.randomUUID().toString();
        JSHRequests.getOftenCity(getContext(), this, 0, transID);
    }

    public interface plotDialogCallBack {
        void callBack(CityBean.ListBean plot);
    }
}
