/*
 * Backs the product exchange dialog. getProductAdapter creates the adapter, gives it this view
 * model, and stores it. Both position-based actions read products from that adapter's data, so
 * getProductAdapter must run before either of them. gotoProductDetail opens a product detail
 * screen, and confirmExchangeProduct posts the chosen product through EventBus. request() does
 * nothing, and replies are passed on to checkData.
 */
package com.renrerio.market.haier.tv.view.syn.viewmodel;

import android.content.Context;

import com.renrerio.market.haier.tv.adapter.syn.SynSceneProductExchangeAdapter;
import com.renrerio.market.haier.tv.databinding.DialogSynProductExchangeBinding;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 套系场景 商品替换Dialog ViewModel
 */
public class SynSceneProductExchangeViewModel extends BaseViewModel implements HttpRequestCallBack {

    private DialogSynProductExchangeBinding binding;

    /**
     * Set only by getProductAdapter and null until that call.
     */
    private SynSceneProductExchangeAdapter productAdapter;

    public SynSceneProductExchangeViewModel(Context mContext) {
        super(mContext);
    }

    /**
     * Each call replaces the previously stored adapter.
     */
    public SynSceneProductExchangeAdapter getProductAdapter(List<SynSceneProductBean> productList) {
        productAdapter = new SynSceneProductExchangeAdapter(this);
        productAdapter.setDatas(productList);

        return productAdapter;
    }

    /**
     * Left empty: the product list comes from the dialog, not from a request here.
     */
    @Override
    public void request() {

    }

    public void gotoProductDetail(int position) {
        // The cast is needed because getDatas() elements are not typed here, and the position must
        // be inside the list for get to succeed.
        SynSceneProductBean product = (SynSceneProductBean) productAdapter.getDatas().get(position);
        // The numeric ids are passed as text, so a productId of 42 is sent as "42".
        UISwitch.toSceneProductDetailActivity(mContext, product.getSkus(), product.getPrice(), String.valueOf(product.getProductId()),
                                              String.valueOf(product.getStoreId()), String.valueOf(product.getMdCode()));
    }

    public void confirmExchangeProduct(int position) {
        // Only posts the product and does not close the dialog itself.
        SynSceneProductBean product = (SynSceneProductBean) productAdapter.getDatas().get(position);
        //替换商品
        EventBus.getDefault().post(product);
    }

    @Override
    public void onLoadData(int requestCode, int action, BaseReply baseReply) {
        // Reply handling is left to the base class checkData.
        checkData(requestCode, action, baseReply);
    }

    public void setBinding(DialogSynProductExchangeBinding binding) {
        this.binding = binding;
    }
}
