/*
 * Runs a product search screen. A keyword can come from typing, the search button, the keyboard's
 * search key, a tapped history tag or a "keyword" query parameter on the launching URI, and every
 * path ends in doSearch. doSearch saves the keyword to history and posts a short delayed message
 * to SearchHandler. The handler looks up a site, shows the loading dialog and sends the search
 * request, with this activity as the callback. onLoadData fills the four-column grid only when the
 * reply's keyword still matches mKeyword, so mKeyword is the shared state that ties a request to
 * its reply.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SearchProductPadAdapter;
import com.renrerio.market.haier.tv.bean.SearchKeyword;
import com.renrerio.market.haier.tv.utils.site.EmpowerSelectRelatedHelper;
import com.renrerio.market.haier.tv.utils.site.SiteListener;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.SearchResult;
import com.renrerio.market.lib.bean.site.SiteBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_for_pad)
public class SearchForPadActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Passed to searchProduct and checked in onLoadData to pick out search replies from other
     * callbacks.
     */
    private final static int REQUEST_CODE_SEARCH_PRODUCTS = 1002;

    /**
     * Holds the last submitted keyword, trimmed. The handler reads it when it builds the request,
     * and onLoadData compares replies against it.
     */
    private String mKeyword;
    @ViewInject(R.id.et_search_keyword)
    private EditText mKeywordEt;
    @ViewInject(R.id.iv_clear_btn)
    private ImageView clearBtnIv;

    @ViewInject(R.id.ll_search_history_layout)
    private View searchHistoryLayout;
    @ViewInject(R.id.tag_flow_history)
    private TagFlowLayout searchHistoryTfl;
    /**
     * Backs searchHistoryAdapter and is changed in place, so each change must be followed by
     * notifyDataChanged. readSearchHistory caps it at ten entries.
     */
    private final List<String> searchHistoryList = new ArrayList<>();
    private TagAdapter<String> searchHistoryAdapter;

    @ViewInject(R.id.ll_search_result_layout)
    private View searchResultLayout;
    @ViewInject(R.id.hsv_search_result)
    private BaseRecyclerView mSearchResultRv;
    private SearchProductPadAdapter mSearchProductAdapter;
    @ViewInject(R.id.tv_search_result_count)
    private TextView resultCountTv;
    /**
     * Shared with mSearchProductAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<GroupProduct> resultProducts;

    private SearchHandler searchHandler;
    private CommonLoadingDialog loadingDialog;
    /**
     * Created once per activity instance and sent with every search request this screen makes.
     */
    private String requestId;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));

        // Must exist before any doSearch call, including the deep-link search later in onCreate.
        searchHandler = new SearchHandler(this);
        mKeyword = "";
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);

        searchResultLayout.setVisibility(View.GONE);
        mSearchResultRv.setHasFixedSize(true);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mSearchResultRv.setLayoutManager(mLayoutManager);
        resultProducts = new ArrayList<>();
        mSearchProductAdapter = new SearchProductPadAdapter(mSearchResultRv, resultProducts);
        mSearchResultRv.setAdapter(mSearchProductAdapter);

        mSearchProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The position indexes resultProducts directly, so the adapter must stay in sync
                // with that list.
                gotoProductDetail(resultProducts.get(position), "搜索");
            }
        });

        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims before testing, so whitespace-only text such as "   " still hides the
                // clear button.
                if (TextUtils.isEmpty(mKeywordEt.getText().toString().trim())) {
                    clearBtnIv.setVisibility(View.GONE);
                } else {
                    clearBtnIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearBtnIv.setVisibility(View.GONE);

        searchHistoryAdapter = new TagAdapter<String>(searchHistoryList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history_tag, null, false);
                TextView tagTv = view.findViewById(R.id.tv_tag_name);
                tagTv.setText(tag);
                return view;
            }
        };
        searchHistoryTfl.setAdapter(searchHistoryAdapter);
        // doSearch reads the keyword from the EditText, so the text must be set before the call.
        // Returning true consumes the click.
        searchHistoryTfl.setOnTagClickListener((view, position, parent) -> {
            mKeywordEt.setText(searchHistoryList.get(position));
            doSearch(null);
            return true;
        });

        // Loads the stored history before any deep-link search, because addSearchHistory builds on
        // the in-memory list.
        readSearchHistory();

        // A launching URI needs a serial number. Without one, the whole URI is handed to
        // AuthActivity as "to" and this screen finishes. With one, an empty or missing keyword
        // just leaves the history view showing.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String keyword = uri.getQueryParameter("keyword");
            if (TextUtils.isEmpty(Configurations.getSerialNumber(this))) {
                Intent to_auth = new Intent(this, AuthActivity.class);
                to_auth.putExtra("to", uri.toString());
                startActivity(to_auth);
                finish();
            } else {
                if (!TextUtils.isEmpty(keyword)) {
                    mKeywordEt.setText(keyword);
                    doSearch(null);
                }
            }
        }
    }

    @Event(value = R.id.et_search_keyword, type = TextView.OnEditorActionListener.class)
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the search action is handled. Returning false for other actions lets the framework
        // apply its default. requireNonNull throws if no view has focus.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            doSearch(null);
            return true;
        }
        return false;
    }

    @Event(R.id.tv_search)
    private void doSearch(View view) {
        // A keyword of " tv " is searched as "tv".
        mKeyword = mKeywordEt.getText().toString().trim();
        // An empty keyword goes back to history and cancels any pending search message, so no
        // stale request is sent.
        if (TextUtils.isEmpty(mKeyword)) {// 回到搜索历史页面
            searchResultLayout.setVisibility(View.GONE);
            searchHistoryLayout.setVisibility(View.VISIBLE);
            searchHandler.removeMessages(1000);
        } else {
            addSearchHistory();

            // Removing before posting debounces the search. Several submits within 100 ms produce
            // one request, and it uses the latest mKeyword because the handler reads the field
            // when the message fires.
            searchHandler.removeMessages(1000);
            searchHandler.sendEmptyMessageDelayed(1000, 100);
        }
    }

    private void addSearchHistory() {
        if (TextUtils.isEmpty(mKeyword)) return;

        // Removing before inserting at the front moves a repeat to the top without duplicating it.
        // History [a, b, c] becomes [b, a, c] after searching b.
        searchHistoryList.remove(mKeyword);
        searchHistoryList.add(0, mKeyword);
        SearchKeyword bean = new SearchKeyword();
        bean.setKeywords(searchHistoryList);
        // Persists the list as Gson JSON, then re-reads it so the display and the ten-entry cap
        // are refreshed from storage.
        Configurations.setProductSearchHistory(SearchForPadActivity.this, new Gson().toJson(bean));
        readSearchHistory();
    }

    @Event(value = R.id.iv_clear_btn)
    private void doClear(View view) {
        // doSearch on empty text takes the empty branch, which returns to the history view.
        mKeyword = "";
        mKeywordEt.setText("");
        doSearch(null);
    }

    @Event(value = R.id.tv_clear_history)
    private void clearHistory(View view) {
        new ConfirmDialog(this, "确认清空历史搜索记录？", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Stores an empty keyword list instead of removing the entry. readSearchHistory
                // then finds no keywords and hides the history layout.
                SearchKeyword bean = new SearchKeyword();
                bean.setKeywords(new ArrayList<>());
                Gson gson = new Gson();
                Configurations.setProductSearchHistory(SearchForPadActivity.this, gson.toJson(bean));
                searchHistoryList.clear();
                readSearchHistory();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void readSearchHistory() {
        // Clears first so a re-read replaces entries rather than appending duplicates.
        searchHistoryList.clear();
        String history = Configurations.getProductSearchHistory(this);
        List<String> historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            historyList.addAll(new Gson().fromJson(history, SearchKeyword.class).getKeywords());
        }
        if (historyList.isEmpty()) {
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            // New keywords are inserted at the front, so keeping the first ten keeps the most
            // recent. With 12 stored, entries 0 to 9 are shown.
            if (historyList.size() > 10) {
                searchHistoryList.addAll(historyList.subList(0, 10));
            } else {
                searchHistoryList.addAll(historyList);
            }
            searchHistoryAdapter.notifyDataChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending search once the screen is stopped, so no request starts while it is not
        // visible.
        searchHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int requestId, int httpCode, BaseReply reply) {
        // Dismissed before any branch, so the dialog closes on success and failure alike.
        loadingDialog.dismiss();
        // Only a code of 1000 with a successful reply and non-null data counts as a result.
        // Anything else shows the not-found message.
        if (httpCode == 1000 && reply.isSuccess() && reply.getRealData() != null) {
            if (requestId == REQUEST_CODE_SEARCH_PRODUCTS) {
                SearchResult result = (SearchResult) reply.getRealData();
                // Ignores stale replies. If "tv" is searched and then "fridge", a late reply for
                // "tv" no longer matches mKeyword and is dropped. The comparison ignores case.
                if (mKeyword.equalsIgnoreCase(result.getKeyword())) {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    searchHistoryLayout.setVisibility(View.GONE);
                    resultProducts.clear();
                    resultProducts.addAll(result.getProducts());
                    mSearchProductAdapter.notifyDataSetChanged();
                    resultCountTv.setText("为您搜索到 "+resultProducts.size()+" 个产品");
                    // An empty product list replaces the count text with the not-found message.
                    if (result.getProducts().isEmpty()) {
                        initEmptySearchResult();
                    }
                }
            }
        } else {
            initEmptySearchResult();
        }
    }

    private void initEmptySearchResult() {
        searchResultLayout.setVisibility(View.VISIBLE);
        resultProducts.clear();
        mSearchProductAdapter.notifyDataSetChanged();
        resultCountTv.setText("对不起，没有找到对应的产品");
    }

    static class SearchHandler extends Handler {
        /**
         * A weak reference lets a pending message outlive a destroyed activity without keeping it
         * in memory. In that case handleMessage does nothing.
         */
        private final WeakReference<SearchForPadActivity> ref;

        SearchHandler(SearchForPadActivity activity) {
            super();
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SearchForPadActivity act = ref.get();
            if (null != act) {
                // Clears the previous results and hides history before the request is made.
                act.resultProducts.clear();
                act.searchHistoryLayout.setVisibility(View.GONE);
                act.mSearchProductAdapter.notifyDataSetChanged();
                // The request is sent only after the site lookup reports back. A null bean sends a
                // null site, and onFail sends nothing.
                EmpowerSelectRelatedHelper.getInstance(act, new SiteListener() {
                    @Override
                    public void OnGetSite(String method, SiteBean bean) {
                        String site = null;
                        if (bean != null) {
                            site = bean.getSiteId();
                        }
                        // Shows the dialog only if it is not already showing, so repeated searches
                        // do not open it twice.
                        if (null != act.loadingDialog && !act.loadingDialog.isShowing()) {
                            act.loadingDialog.show();
                        }
                        String details = JSHUtils.toJson("0000949", "SearchForPadActivity", "handleMessage");
                        // The activity is passed both as the context and as the
                        // HttpRequestCallBack, so the reply arrives in onLoadData with
                        // REQUEST_CODE_SEARCH_PRODUCTS.
                        JSHRequests.searchProduct(act, act, REQUEST_CODE_SEARCH_PRODUCTS, act.mKeyword, act.requestId, site, details);

                    }

                    @Override
                    public void onFail(String data) {//为获取到站点
                    }
                }, act.loadingDialog).getIsSite();
            }
        }
    }

    /**
     * Passes the product's id, name, image path and platform, plus the channel name, as extras for
     * ProductDetailNewActivity.
     */
    private void gotoProductDetail(GroupProduct product, String channelName) {
        Intent it = new Intent(this, ProductDetailNewActivity.class);
        it.putExtra("PRODUCT_ID", product.getId());
        it.putExtra("PRODUCT_NAME", product.getProductName());
        it.putExtra("CHANNEL_NAME", channelName);
        it.putExtra("POSTER", product.getImgPath());
        it.putExtra("PLATFORM", product.getPlatform());
        startActivity(it);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
