/*
 * Lets the user build a search keyword from on-screen letter and digit buttons, then shows
 * matching products in a three-column grid in place of the hot channels and hot products loaded at
 * start. Key presses update the keyword and re-arm a two-second SearchHandler message. When it
 * fires, the handler first asks EmpowerSelectRelatedHelper for a site, then sends the search
 * request with that site. Every reply arrives in onLoadData, which tells requests apart by request
 * code and drops search results whose keyword no longer matches the current one. A highlight view
 * follows the focused key, and the selected result is scrolled toward the grid's vertical centre.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SearchProductAdapter;
import com.renrerio.market.haier.tv.utils.site.EmpowerSelectRelatedHelper;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.SearchResult;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Request codes come back as the what argument of onLoadData and choose how each reply is
     * handled.
     */
    private static final int REQUEST_CODE_HOT_CHANNELS = 1000;
    private static final int REQUEST_CODE_HOT_PRODUCTS = 1001;
    private static final int REQUEST_CODE_SEARCH_PRODUCTS = 1002;

    @ViewInject(R.id.hsv_hot_products)
    private BaseRecyclerView mHotProductsRv;
    @ViewInject(R.id.hsv_search_result)
    private BaseRecyclerView mSearchResultRv;

    @ViewInject(R.id.tv_search_keyword)
    private TextView mKeywordTv;
    @ViewInject(R.id.iv_btn_focus)
    private View mBtnFocusIv;

    @ViewInject(R.id.ll_search_hot_layout)
    private View hotLayout;
    @ViewInject(R.id.ll_search_result_layout)
    private View searchResultLayout;
    @ViewInject(R.id.tv_search_result_count)
    private TextView resultCountTv;

    @ViewInject(R.id.ll_hot_channel_container)
    private LinearLayout hotChannelContainerLl;


    private SearchProductAdapter mHotProductAdapter;
    private SearchProductAdapter mSearchProductAdapter;
    private ArrayList<GroupProduct> hotProducts;
    private ArrayList<GroupProduct> resultProducts;

    private ArrayList<ChannelInfo> hotChannels;
    private String mKeyword;
    /**
     * A random id made once per activity instance and sent with every request it makes.
     */
    private String requestId;

    /**
     * Set before the first key focus change so btnFocusChanged can skip that one event.
     */
    private boolean firstLoad;
    private SearchHandler searchHandler;
    private CommonLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        searchHandler = new SearchHandler(this);
        mKeyword = "";
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);


        hotLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);

        // Both requests go out together, and their replies may reach onLoadData in either order.
        JSHRequests.getHotChannels(this,this,REQUEST_CODE_HOT_CHANNELS,requestId);
        JSHRequests.getHotProducts(this,this,REQUEST_CODE_HOT_PRODUCTS,requestId);



        mSearchResultRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mSearchResultRv.setHasFixedSize(true);

        GridLayoutManager searchResultLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        GridLayoutManager hotProductLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        mSearchResultRv.setLayoutManager(searchResultLayoutManager);
        mHotProductsRv.setHasFixedSize(true);
        mHotProductsRv.setLayoutManager(hotProductLayoutManager);

        hotProducts = new ArrayList<>();
        resultProducts = new ArrayList<>();

        // The adapters are given the same lists that onLoadData later fills in place before
        // calling notifyDataSetChanged.
        mSearchProductAdapter = new SearchProductAdapter(mSearchResultRv, resultProducts);
        mHotProductAdapter = new SearchProductAdapter(mHotProductsRv, hotProducts);
        mHotProductsRv.setAdapter(mHotProductAdapter);
        mSearchResultRv.setAdapter(mSearchProductAdapter);

        mSearchProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View item, int position) {
                gotoProductDetail(resultProducts.get(position), "搜索");
            }


        });
        mHotProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View item, int position) {
                gotoProductDetail(hotProducts.get(position), "热门搜索");
            }
        });

        firstLoad = true;






        // Keeps the selected result near the middle of the visible grid. Items in the first row
        // scroll to the top instead. For any other item, the list scrolls by the gap between the
        // two centres, e.g. an item centred at y = 700 in a grid centred at y = 500 scrolls down
        // by 200 pixels.
        mSearchProductAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View view, int position) {
                Rect itemRect = new Rect();
                view.getGlobalVisibleRect(itemRect);
                int itemCenterY = (itemRect.top + itemRect.bottom) / 2;


                Rect recyclerRect = new Rect();
                recyclerView.getGlobalVisibleRect(recyclerRect);
                int recyclerCenterY = (recyclerRect.top + recyclerRect.bottom) / 2;

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (position < layoutManager.getSpanCount()) {
                    recyclerView.smoothScrollToPosition(0);
                } else if (itemCenterY != recyclerCenterY) {
                    recyclerView.smoothScrollBy(0, itemCenterY - recyclerCenterY);
                }
            }
        });
    }

    /**
     * Handles the delete and clear buttons and every character button. Any other view passed here
     * is cast to Button and its label is appended to the keyword.
     */
    public void characterClick(View view) {
        if (view.getId() == R.id.btn_search_delete) {
            // Drops the last character, e.g. "AB" becomes "A"; a single character or an empty
            // keyword becomes "".
            if (mKeyword.length() > 1) {
                mKeyword = mKeyword.substring(0, mKeyword.length() - 1);
            } else {
                mKeyword = "";
            }
        } else if (view.getId() == R.id.btn_search_clear) {
            mKeyword = "";
        } else {
            Button charBtn = (Button) view;
            String character = charBtn.getText().toString();
            mKeyword += character;
        }
        mKeywordTv.setText(mKeyword);
        // An empty keyword returns to the hot layout and cancels any pending search, so no request
        // is sent for it.
        if (TextUtils.isEmpty(mKeyword)) {
            searchResultLayout.setVisibility(View.GONE);
            hotLayout.setVisibility(View.VISIBLE);
            searchHandler.removeMessages(1000);
        } else {
            searchHandler.removeMessages(1000);
            // Each key press resets the two-second wait, so typing "A", "B" and "C" quickly sends
            // a single search for "ABC".
            searchHandler.sendEmptyMessageDelayed(1000, 2000);
        }
    }

    @Event(type = View.OnFocusChangeListener.class, value = {R.id.btn_search_num1, R.id.btn_search_num2, R.id.btn_search_num3, R.id.btn_search_num4, R.id.btn_search_num5,
            R.id.btn_search_num6, R.id.btn_search_num7, R.id.btn_search_num8, R.id.btn_search_num9, R.id.btn_search_num0,
            R.id.btn_search_alpha_a, R.id.btn_search_alpha_b, R.id.btn_search_alpha_c, R.id.btn_search_alpha_d, R.id.btn_search_alpha_e,
            R.id.btn_search_alpha_f, R.id.btn_search_alpha_g, R.id.btn_search_alpha_h, R.id.btn_search_alpha_i, R.id.btn_search_alpha_j,
            R.id.btn_search_alpha_k, R.id.btn_search_alpha_l, R.id.btn_search_alpha_m, R.id.btn_search_alpha_n, R.id.btn_search_alpha_o,
            R.id.btn_search_alpha_p, R.id.btn_search_alpha_q, R.id.btn_search_alpha_r, R.id.btn_search_alpha_s, R.id.btn_search_alpha_t,
            R.id.btn_search_alpha_u, R.id.btn_search_alpha_v, R.id.btn_search_alpha_w, R.id.btn_search_alpha_x, R.id.btn_search_alpha_y,
            R.id.btn_search_alpha_z})
    private void btnFocusChanged(View btn, boolean hasFocus) {
        // Ignores the first focus change after creation, so the highlight is not moved or hidden
        // for it.
        if (firstLoad) {
            firstLoad = false;
            return;
        }
        if (hasFocus) {
            mBtnFocusIv.setVisibility(View.VISIBLE);
            Rect btnRect = new Rect();
            btn.getGlobalVisibleRect(btnRect);
            Rect focusRect = new Rect();
            mBtnFocusIv.getGlobalVisibleRect(focusRect);
            // Moves the highlight by the gap between the current positions, placing its top-left
            // corner 14 pixels left of and above the button's. The zero duration makes the move
            // immediate.
            ViewCompat.animate(mBtnFocusIv)
                    .translationXBy(btnRect.left - 14 - focusRect.left)
                    .translationYBy(btnRect.top - 14 - focusRect.top)
                    .setDuration(0)
                    .start();
        } else {
            mBtnFocusIv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending debounced search is cancelled once the activity is no longer visible.
        searchHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int what, int code, BaseReply response) {
        // The loading dialog is dismissed for every reply, including ones ignored below.
        loadingDialog.dismiss();
        // Only replies with code 1000, a success flag and non-null data are used; all others are
        // dropped without any change.
        if (code == 1000) {
            if (response.isSuccess() && response.getRealData() != null) {
                switch (what) {
                    case REQUEST_CODE_HOT_CHANNELS:
                        hotChannels = (ArrayList<ChannelInfo>) response.getRealData();
                        initHotChannels();
                        break;
                    case REQUEST_CODE_HOT_PRODUCTS:
                        ArrayList<GroupProduct> hotProductsList = (ArrayList<GroupProduct>) response.getRealData();
                        hotProducts.addAll(hotProductsList);
                        mHotProductAdapter.notifyDataSetChanged();
                        break;
                    case REQUEST_CODE_SEARCH_PRODUCTS:
                        SearchResult searchResult = (SearchResult) response.getRealData();
                        // Drops stale results: if "AB" was searched and the user has since typed
                        // "ABC", the reply for "AB" fails this case-insensitive match and is
                        // ignored.
                        if (mKeyword.equalsIgnoreCase(searchResult.getKeyword())) {
                            searchResultLayout.setVisibility(View.VISIBLE);
                            hotLayout.setVisibility(View.GONE);

                            // The previous results are replaced, not appended, and the count shows
                            // the new list size.
                            resultProducts.clear();
                            resultProducts.addAll(searchResult.getProducts());
                            mSearchProductAdapter.notifyDataSetChanged();

                            resultCountTv.setText(resultProducts.size() + "");

                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }


    private void initHotChannels() {
        // A null or empty channel list leaves any existing buttons unchanged.
        if (hotChannels != null && hotChannels.size() > 0) {
            hotChannelContainerLl.removeAllViews();
            // Clearing the container first lets a repeated reply rebuild the buttons without
            // duplicates; at most the first four channels get one.
            for (int i = 0; i < hotChannels.size() && i < 4; i++) {
                // Each click listener captures its own index so it reads the matching channel when
                // clicked.
                final int position = i;
                View view = LayoutInflater.from(this).inflate(R.layout.item_hot_btn, null);
                TextView hotBtn = view.findViewById(R.id.btn_hot);
                hotBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.dp_18));
                hotBtn.setText(hotChannels.get(i).getChannelName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp_32));
                // Only buttons after the first get a left margin, which spaces them apart without
                // indenting the row.
                if (i != 0) {
                    layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
                }
                hotBtn.setLayoutParams(layoutParams);
                hotBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, ChannelDetailActivity.class);
                        intent.putExtra("TYPE", hotChannels.get(position).getType());
                        intent.putExtra("URL", hotChannels.get(position).getBannerImgPath());
                        intent.putExtra("CHANNEL_ID", hotChannels.get(position).getChannelId());
                        intent.putExtra("CHANNEL_NAME", hotChannels.get(position).getChannelName());
                        SearchActivity.this.startActivity(intent);
                    }
                });
                hotChannelContainerLl.addView(view);
            }
        }
    }

    /**
     * Runs the search for the current keyword when the debounce message fires; the message code is
     * not checked, so any message starts a search.
     */
    static class SearchHandler extends Handler {
        private WeakReference<SearchActivity> ref;

        SearchHandler(SearchActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity act = ref.get();
            if (act != null) {
                //第一步去获取站点
                SiteListener siteListeners = new SiteListener() {
                    @Override
                    public void OnGetSite(String type, SiteBean siteBean) {
                        // A null site bean is passed on as a null site, and the search still runs.
                        String site = siteBean != null ? siteBean.getSiteId() : null;
                        if (act.loadingDialog != null && !act.loadingDialog.isShowing()) {
                            act.loadingDialog.show();
                        }
                        // Page id built from fixed arguments and sent along with the search
                        // request.
                        String pageId = JSHUtils.toJson("0000949", "SearchActivity", "handleMessage");
                        JSHRequests.searchProduct(act,act,REQUEST_CODE_SEARCH_PRODUCTS,act.mKeyword,act.requestId,site,pageId);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                };

                // The site lookup runs first, and the search request is sent only from its
                // OnGetSite callback.
                EmpowerSelectRelatedHelper relatedHelper = EmpowerSelectRelatedHelper.getInstance(act, siteListeners, act.loadingDialog);
                relatedHelper.getIsSite();


            }
        }
    }

    /**
     * Opens the product detail screen; channelName tells it whether the product came from search
     * results or hot products.
     */
    private void gotoProductDetail(GroupProduct product, String channelName) {
        Intent intent = new Intent(SearchActivity.this, ProductDetailNewActivity.class);
        intent.putExtra("PRODUCT_ID", product.getId());
        intent.putExtra("PRODUCT_NAME", product.getProductName());
        intent.putExtra("CHANNEL_NAME", channelName);
        intent.putExtra("POSTER", product.getImgPath());
        intent.putExtra("PLATFORM", product.getPlatform());
        SearchActivity.this.startActivity(intent);
    }
}
