/*
 * Lists every parameter of one product in a two-column grid under the product name. The
 * ProductDetail comes from the "productInfo" intent extra; when it is absent the activity closes
 * right away. An empty parameter list hides the grid and shows a no-data text instead.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.adapter.ProductParamsAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.ProductParamBean;
import com.renrerio.market.lib.view.FullyGridLayoutManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 产品的全部参数
 */
@ContentView(R.layout.activity_product_more_param)
public class ProductMoreParamActivity extends BaseActivity {

    @ViewInject(R.id.tv_product_name)
    private TextView mProductNameTv;
    @ViewInject(R.id.brv_product_params)
    private BaseRecyclerView mProductParamsBrv;
    @ViewInject(R.id.tv_product_params_no_data)
    private TextView mNoDataTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Read before any view is filled, so a missing extra finishes the activity with nothing
        // shown.
        ProductDetail productDetail = (ProductDetail) getIntent().getSerializableExtra("productInfo");
        if (productDetail == null) {
            finish();
            return;
        }
        mProductNameTv.setText(productDetail.getProductName());
        ArrayList<ProductParamBean> params = productDetail.getDescriptionsList();
        if (params.isEmpty()) {
            mProductParamsBrv.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            mNoDataTv.setVisibility(View.GONE);
            // The layout manager and adapter are set only when there is data; an empty list leaves
            // the grid hidden and without an adapter.
            mProductParamsBrv.setLayoutManager(new FullyGridLayoutManager(this, 2));
            mProductParamsBrv.setAdapter(new ProductParamsAdapter(mProductParamsBrv, params));
        }
    }
}
