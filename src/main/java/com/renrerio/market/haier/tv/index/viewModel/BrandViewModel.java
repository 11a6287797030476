/*
 * Loads the brand screen: request fires two calls at once, a category news list tagged 100004 and
 * the terminal info, and onLoadData routes each accepted reply by type into the one BrandAdapter,
 * 100004 as body items and 100007 as header items. The two replies fill different parts of the
 * adapter, so their arrival order does not matter.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;

import com.renrerio.market.haier.tv.index.model.data.API;
import com.renrerio.market.haier.tv.index.view.adapter.BrandAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BrandViewModel extends BaseViewModel implements HttpRequestCallBack {


    private BrandAdapter brandAdapter;


    public BrandViewModel(Context context) {
        super(context);
    }

    @Override
    public void request() {
        String requestId1 = UUID.randomUUID().toString();
        String para1 = JSHUtils.toJson("0000993", TAG, "request");
        JSHRequests.getCategoryNewsList(mContext, this, 100004, requestId1, para1);

        String para = JSHUtils.toJson("0000994", TAG, "request");
        API.getTvTerminalInfo(mContext, this, para);

    }


    @Override
    public void onLoadData(int type, int code, BaseReply data) {
        if (!checkData(type, code, data)) {
            return;
        }
        // getBrandAdapter must have been called before replies arrive, since brandAdapter starts
        // null.
        if (type == 100004) {
            ArrayList shopin = (ArrayList) data.getRealData();
            brandAdapter.setDatas(shopin);
        }
        if (type == 100007) {
            List tvInfoDetailsBeans = (List) data.getRealData();
            brandAdapter.setHeadDatas(tvInfoDetailsBeans);
        }
    }

    public BrandAdapter getBrandAdapter() {
        // Each call builds a new adapter and replaces the field, so later replies go only to the
        // most recently returned one.
        brandAdapter = new BrandAdapter();
        return brandAdapter;
    }
}
