/*
 * Loads scenery classes with one request and splits the result. The header listener gets a copy of
 * the full list, and the adapter gets that list without its first two entries. getRealAdapter must
 * be called before the reply arrives, because onLoadData writes to the adapter it creates.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.index.view.adapter.RealAdapter;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneryClassResultBean;
import com.renrerio.market.lib.bean.SceneryClassbean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RealViewModel extends BaseViewModel implements HttpRequestCallBack {

    private RealAdapter realAdapter;
    private MainView.RealHeaderListener realHeaderListener;

    public RealViewModel(Context context) {
        super(context);
    }

    @Override
    public void request() {

        // Each request gets a new random id. operateInfo is built from a fixed code, TAG and the
        // method name.
        String requestId = UUID.randomUUID().toString();
        String operateInfo = JSHUtils.toJson("0000974", TAG, "request");
        JSHRequests.getSceneryClass(mContext, this, 100005, requestId, operateInfo);
    }

    /**
     * Each call creates a new adapter and replaces the field, so only the adapter from the latest
     * call receives data.
     */
    public RecyclerView.Adapter getRealAdapter() {
        realAdapter = new RealAdapter();
        return realAdapter;
    }

    public void setRealHeaderListener(MainView.RealHeaderListener realHeaderListener) {
        this.realHeaderListener = realHeaderListener;
    }

    @Override
    public void onLoadData(int what, int responseCode, BaseReply response) {
        // Replies that checkData rejects return early and leave the adapter unchanged.
        if (!checkData(what, responseCode, response)) {
            return;
        }
        switch (what) {
            case 100005:
                SceneryClassResultBean bean = (SceneryClassResultBean)response.getRealData();
                ArrayList<SceneryClassbean> head = (ArrayList<SceneryClassbean>) bean.getList();
                // The copy is taken before the removals, so the listener still sees the first two
                // entries. From five entries, the listener gets all five and the adapter gets the
                // last three.
                List<SceneryClassbean> clones = new ArrayList<>();
                clones.addAll(head);
                if (realHeaderListener != null) {
                    realHeaderListener.onRealHead(clones);
                }

                // Needs at least two entries, because each remove(0) drops the current first item.
                // The cast above needs getList to return an ArrayList.
                head.remove(0);
                head.remove(0);
                realAdapter.setDatas(head);
                break;
        }
    }

}
