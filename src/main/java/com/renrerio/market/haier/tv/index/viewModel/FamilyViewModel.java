/*
 * Loads the family category screen: request asks for the category list tagged 100006, and
 * onLoadData passes the whole list to the header listener and the list without its first two
 * entries to the adapter.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.index.view.adapter.FamilyAdapter;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CuffingCateBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.UUID;

public class FamilyViewModel extends BaseViewModel implements HttpRequestCallBack {

    private FamilyAdapter familyAdapter;
    private MainView.FamilyHeaderListener familyHeaderListener;

    public FamilyViewModel(Context context) {
        super(context);
    }

    public void request() {

        String requestId1 = UUID.randomUUID().toString();
        String para1 = JSHUtils.toJson("0000997", TAG, "request");
        JSHRequests.getCuffingcateById(mContext, this, 100006, requestId1, para1);

    }


    @Override
    public void onLoadData(int type, int code, BaseReply data) {
        if (!checkData(type, code, data)) {
            return;
        }
        if (type == 100006) {
            ArrayList<CuffingCateBean> shopin = (ArrayList<CuffingCateBean>) data.getRealData();
            // A copy is taken because shopin is shortened in place below; without it the listener
            // would lose the first two entries too. E.g. with five entries the header gets five
            // and the adapter three; with one entry the adapter gets an empty list.
            ArrayList<CuffingCateBean> head = new ArrayList<>();
            head.addAll(shopin);
            // The listener is optional; setFamilyHeaderListener must run before the reply for the
            // header to be filled.
            if (familyHeaderListener != null)
                familyHeaderListener.onFamilyHead(head);
            // The first two entries go to the header only
            if (!shopin.isEmpty()) shopin.remove(0);
            if (!shopin.isEmpty()) shopin.remove(0);
            // familyAdapter must exist through getFamilyAdapter before the reply, since it starts
            // null.
            familyAdapter.setDatas(shopin);
        }
    }

    public void setFamilyHeaderListener(MainView.FamilyHeaderListener familyHeaderListener) {
        this.familyHeaderListener = familyHeaderListener;
    }

    public RecyclerView.Adapter getFamilyAdapter() {
        familyAdapter = new FamilyAdapter();
        return familyAdapter;
    }
}
