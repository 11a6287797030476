/*
 * An on-screen-keyboard product search screen that shows hot channels and hot products until a
 * keyword is typed, then shows matching products. onCreate sends both hot-list requests and binds
 * two three-column grids to lists that are later changed in place. characterClick edits the
 * keyword and restarts a delayed message on searchHandler, which shows a loading dialog and sends
 * the search request. onLoadData routes each reply by its request code, and applies search results
 * only if they match the current keyword. Tapping a channel or product opens its detail screen.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.adapter.SearchProductAdapter;
import com.renrerio.market.haier.pad.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.SearchResult;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索
 */
@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Passed to JSHRequests and handed back as requestType in onLoadData, where they tell the
     * three kinds of reply apart.
     */
    private static final int REQUEST_CODE_HOT_CHANNELS = 1000;
    private static final int REQUEST_CODE_HOT_PRODUCTS = 1001;
    private static final int REQUEST_CODE_SEARCH_PRODUCTS = 1002;

    @ViewInject(R.id.tv_search_keyword) private TextView mKeywordTv;
    @ViewInject(R.id.ll_hot_channel_container)
    private LinearLayout hotChannelContainerLl;

    @ViewInject(R.id.hsv_hot_products)
    private BaseRecyclerView mHotProductsRv;
    @ViewInject(R.id.hsv_search_result)
    private BaseRecyclerView mSearchResultRv;

    @ViewInject(R.id.ll_search_hot_layout) private View hotLayout;
    @ViewInject(R.id.tv_search_result_count) private TextView resultCountTv;

    @ViewInject(R.id.ll_search_result_layout) private View searchResultLayout;

    /**
     * Read by searchHandler when the delayed message fires, so a search uses the keyword as it is
     * at send time, not at the keystroke that scheduled it.
     */
    private String mKeyword;
    /**
     * Generated once per screen and sent with every request this screen makes.
     */
    private String requestId;

    private CommonLoadingDialog loadingDialog;
    private ArrayList<ChannelInfo> hotChannels;

    /**
     * Each list is given to its adapter once in onCreate and afterwards only cleared or appended
     * to, never replaced, so the adapters keep showing these same instances.
     */
    private ArrayList<GroupProduct> hotProducts;
    private ArrayList<GroupProduct> resultProducts;


    private SearchProductAdapter mHotProductAdapter;
    private SearchProductAdapter mSearchProductAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        mKeyword = "";
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);
        // Hot content shows first; the result layout stays hidden until a search reply matches the
        // keyword.
        hotLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        //搜索热门频道和热门产品
        JSHRequests.getHotChannels(this, this,
                REQUEST_CODE_HOT_CHANNELS, requestId);
        JSHRequests.getHotProducts(this, this,
                REQUEST_CODE_HOT_PRODUCTS, requestId);

        mSearchResultRv.setHasFixedSize(true);
        // Each RecyclerView needs its own layout manager instance, so two identical three-column
        // vertical grids are built.
        GridLayoutManager searchGridLayoutManager = new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        GridLayoutManager hotGridLayoutManager = new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);

        mSearchResultRv.setLayoutManager(searchGridLayoutManager);

        mHotProductsRv.setHasFixedSize(true);
        mHotProductsRv.setLayoutManager(hotGridLayoutManager);
        hotProducts = new ArrayList<>();
        resultProducts = new ArrayList<>();

        // The adapters wrap the live lists, so calling notifyDataSetChanged after changing a list
        // refreshes its grid.
        mSearchProductAdapter = new SearchProductAdapter(mSearchResultRv, resultProducts);
        mHotProductAdapter = new SearchProductAdapter(mHotProductsRv, hotProducts);
        mHotProductsRv.setAdapter(mHotProductAdapter);
        mSearchResultRv.setAdapter(mSearchProductAdapter);

        mSearchProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The position indexes the same list the adapter shows; the label travels to the
                // detail screen as CHANNEL_NAME to mark where the tap came from.
                gotoProductDetail(resultProducts.get(position), "搜索");
            }
        });
        mHotProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                gotoProductDetail(hotProducts.get(position), "热门搜索");
            }
        });
    }


    /**
     * Delete drops the last character, clear empties the keyword, and any other view appends its
     * button text. Example: "AB" then delete gives "A", and "A" then delete gives "".
     */
    public void characterClick(View view) {
        if (view.getId() == R.id.btn_search_delete) {
            // The else branch also covers an empty keyword, where substring(0, -1) would throw.
            if (mKeyword.length() > 1) {
                mKeyword = mKeyword.substring(0, mKeyword.length() - 1);
            } else {
                mKeyword = "";
            }

        } else if (view.getId() == R.id.btn_search_clear) {
            mKeyword = "";
        } else {
            // Any other view id is cast to Button, so only buttons may route clicks here.
            Button btn = (Button) view;
            String text = btn.getText().toString();
            mKeyword += text;
        }

        mKeywordTv.setText(mKeyword);
        // An empty keyword returns to the hot view and cancels any pending search. Otherwise the
        // 2000 ms timer restarts, so a burst of typing sends one search: three keys 500 ms apart
        // give one request 2000 ms after the third.
        if (TextUtils.isEmpty(mKeyword)) {
            searchResultLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.VISIBLE);
            searchHandler.removeMessages(1000);
        } else {
            searchHandler.removeMessages(1000);
            searchHandler.sendEmptyMessageDelayed(1000, 2000);
        }
    }

    /**
     * Built during construction on the main thread, so messages run there. It ignores msg.what and
     * always searches the current mKeyword.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.show();
            JSHRequests.searchProduct(SearchActivity.this, SearchActivity.this,
                    REQUEST_CODE_SEARCH_PRODUCTS, mKeyword, requestId);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending search so no dialog or request starts after the screen stops.
        searchHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int requestType, int responseCode, BaseReply data) {
        // Dismissed on every reply, including hot-list replies and failures.
        loadingDialog.dismiss();
        // A reply is used only with response code 1000, a success flag and a non-null payload;
        // otherwise only the dialog changes.
        if (responseCode == 1000 && data.isSuccess() && data.getRealData() != null) {
            switch (requestType) {
                case REQUEST_CODE_HOT_CHANNELS:
                    // The payload cast is unchecked; its expected type follows from the request
                    // code.
                    hotChannels = (ArrayList<ChannelInfo>) data.getRealData();
                    initHotChannels();
                    break;
                case REQUEST_CODE_HOT_PRODUCTS:
                    // Appends to the list the hot adapter holds rather than replacing it.
                    hotProducts.addAll((ArrayList<GroupProduct>) data.getRealData());
                    mHotProductAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_SEARCH_PRODUCTS:
                    SearchResult searchResult = (SearchResult) data.getRealData();
                    // Stale replies are dropped by a case-insensitive compare: results for "ab"
                    // that arrive after the user has typed "abc" are ignored.
                    if (mKeyword.equalsIgnoreCase(searchResult.getKeyword())) {
                        searchResultLayout.setVisibility(View.VISIBLE);
                        hotLayout.setVisibility(View.GONE);
                        resultProducts.clear();
                        resultProducts.addAll(searchResult.getProducts());
                        mSearchProductAdapter.notifyDataSetChanged();
                        // Shows the number of products in this reply.
                        resultCountTv.setText("" + resultProducts.size());
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the channel row with at most four buttons; a null or empty list leaves the current
     * row as it is.
     */
    private void initHotChannels() {
        if (hotChannels != null && hotChannels.size() > 0) {
            hotChannelContainerLl.removeAllViews();
            for (int i = 0; i < hotChannels.size() && i < 4; i ++) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_hot_btn, null);
                final TextView btn = (TextView) v.findViewById(R.id.btn_hot);
                // AutoUtils scales the design sizes (text 36, height 64, gap 24) to the screen,
                // and the results are in pixels, hence COMPLEX_UNIT_PX.
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(36));
                btn.setText(hotChannels.get(i).getChannelName());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AutoUtils.getPercentHeightSize(64));
                // The gap goes only between buttons, not before the first one.
                if (i != 0) {
                    params.leftMargin = AutoUtils.getPercentWidthSize(24);
                }
                btn.setLayoutParams(params);
                // A final copy of the index is needed for the listener, which reads hotChannels at
                // click time.
                final int position = i;
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(SearchActivity.this, ChannelDetailActivity.class);
                        mIntent.putExtra("URL", hotChannels.get(position).getBannerImgPath());
                        mIntent.putExtra("CHANNEL_ID", hotChannels.get(position).getChannelId());
                        mIntent.putExtra("TYPE", hotChannels.get(position).getType());
                        startActivity(mIntent);
                    }
                });
                hotChannelContainerLl.addView(v);
            }
        }
    }

    /**
     * Opens product detail with the product's id and name and the label of where it was tapped.
     */
    private void gotoProductDetail(GroupProduct product, String channelName) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID", product.getId());
        intent.putExtra("PRODUCT_NAME", product.getProductName());
        intent.putExtra("CHANNEL_NAME", channelName);
        startActivity(intent);
    }
}
