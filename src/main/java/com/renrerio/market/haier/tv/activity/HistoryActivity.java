/*
 * Shows the products returned by the view-history request in a five-column grid and opens a detail
 * screen for a clicked item. onCreate injects the views, loads the background, shows a loading
 * dialog, binds an adapter to the shared mProducts list and then sends the request with this
 * activity as callback. onLoadData refills mProducts in place, then either dismisses the dialog or
 * switches it to an error message. Cancelling the dialog closes the screen only while it is
 * showing an error.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SearchProductAdapter;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 历史记录界面
 */
@ContentView(R.layout.activity_history)
public class HistoryActivity extends BaseActivity implements HttpRequestCallBack {

    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;//界面背景

    @ViewInject(R.id.rv_history_products)
    private BaseRecyclerView mHistoryProductsRv;//历史记录商品列表

    private SearchProductAdapter mAdapter;//商品列表的适配器

    /**
     * Handed to the adapter at construction; onLoadData refills this same instance rather than
     * assigning a new list.
     */
    private ArrayList<GroupProduct> mProducts = new ArrayList<>();//商品列表

    private CommonLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mainBgIv or mHistoryProductsRv is used, since both stay null until
        // injection.
        x.view().inject(this);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/images/main_bg.webp"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .into(mainBgIv);

        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();
        // Cancelling during normal loading only closes the dialog; in error mode it also closes
        // the activity.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (loadingDialog.isErrorMode()) {
                    finish();
                }
            }
        });

        mHistoryProductsRv.setHasFixedSize(true);
        // Five columns, vertical: for example, 12 products fill rows of 5, 5 and 2.
        GridLayoutManager searchGridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mHistoryProductsRv.setLayoutManager(searchGridLayoutManager);
        mAdapter = new SearchProductAdapter(mHistoryProductsRv, mProducts);
        mHistoryProductsRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The position indexes straight into mProducts, which matches the adapter's data
                // after notifyDataSetChanged.
                gotoProductDetail(mProducts.get(position), "历史记录");
            }
        });

        // Request code 0 and a fresh random UUID string per call; the reply arrives in onLoadData
        // because this activity is the callback.
        JSHRequests.getViewHistory(this, this, 0, UUID.randomUUID().toString(), null);
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        // 1000 carries a reply, 1001 shows a network error, 1002 just dismisses; any other code
        // leaves the dialog as it is.
        if (resultCode == 1000) {
            if (reply.isSuccess()) {
                if (reply.getRealData() != null) {
                    // Clearing first means a repeated result replaces the list instead of
                    // appending duplicates.
                    mProducts.clear();
                    mProducts.addAll((ArrayList<GroupProduct>) reply.getRealData());
                    mAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setError("当前没有浏览记录");
                }
            } else {
                // If checkError reports true, no generic network error is set here.
                if (!checkError(reply)) {
                    loadingDialog.setError(getString(R.string.common_net_error));
                }
            }
        } else if (resultCode == 1001) {
            loadingDialog.setError(getString(R.string.common_net_error));
        } else if (resultCode == 1002) {
            loadingDialog.dismiss();
        }
    }

    private void gotoProductDetail(GroupProduct product, String channelName) {
        Intent intent = new Intent(this, ProductDetailNewActivity.class);
        // Extras are read by key name, so these strings must match the detail screen's keys.
        intent.putExtra("PRODUCT_ID", product.getId());
        intent.putExtra("PRODUCT_NAME", product.getProductName());
        intent.putExtra("CHANNEL_NAME", channelName);
        intent.putExtra("POSTER", product.getImgPath());
        intent.putExtra("PLATFORM", product.getPlatform());
        startActivity(intent);
    }
}
