/*
 * Lets the user search scenery products by keyword and returns the chosen product to the calling
 * screen. The IME search action, the back/search button and the clear button all lead to doSearch,
 * which stores the trimmed keyword and schedules message 1000 on SearchHandler 100 ms later,
 * replacing any earlier pending one. The handler shows the loading dialog and sends the request
 * with industryCode and the keyword. onLoadData fills the five-column result grid or shows the
 * empty text. Tapping a result returns it with result code 2 and finishes the screen.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.ScenerySearchGoodsAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ScenerySearchGoodsResultBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_for_pad)
public class ScenerySearchActivity extends BaseActivity implements HttpRequestCallBack {

    @ViewInject(R.id.hsv_search_result)
    private BaseRecyclerView mSearchResultRv;
    @ViewInject(R.id.et_search_keyword)
    private EditText mKeywordEt;
    @ViewInject(R.id.ll_search_history_layout)
    private View hotLayout;

    @ViewInject(R.id.tv_search_result_count)
    private TextView resultCountTv;

    @ViewInject(R.id.iv_clear_btn)
    private ImageView clearBtnIv;

    /**
     * The adapter holds this same instance, so results are cleared and refilled in place before
     * notifyDataSetChanged.
     */
    private ArrayList<ScenerySearchGoodsResultBean.ScenerySearchGoods> resultProducts;
    private ScenerySearchGoodsAdapter mSearchProductAdapter;

    private String mKeyword;
    @ViewInject(R.id.ll_search_result_layout)
    private View searchResultLayout;
    /**
     * Sent as the request type and echoed back as requestType in onLoadData.
     */
    private final static int REQUEST_CODE_SEARCH_PRODUCTS = 1002;
    /**
     * One UUID per activity instance, reused for every search it sends.
     */
    private String requestId;
    private SearchHandler searchHandler;
    private CommonLoadingDialog loadingDialog;
    /**
     * Holds whatever the "IntdustryCode" extra carries (null if the extra is absent) and is sent
     * unchanged with every search.
     */
    private String industryCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        x.view().inject(this);

        searchHandler = new SearchHandler(this);

        mKeyword = "";
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);
        // Both layouts stay hidden until the first search response arrives.
        hotLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.GONE);
        industryCode = getIntent().getStringExtra("IntdustryCode");

        mSearchResultRv.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        GridLayoutManager compLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mSearchResultRv.setLayoutManager(gridLayoutManager);
        resultProducts = new ArrayList<>();
        mSearchProductAdapter = new ScenerySearchGoodsAdapter(mSearchResultRv, resultProducts);
        mSearchResultRv.setAdapter(mSearchProductAdapter);

        mSearchProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives the chosen product through onActivityResult, with result
                // code 2 and the key "Produck".
                bundle.putSerializable("Produck", resultProducts.get(position));
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });



        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // The clear button appears only when the trimmed text is non-empty, so
                // whitespace-only input keeps it hidden.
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
    }



    @Event(value = {R.id.et_search_keyword}, type = TextView.OnEditorActionListener.class)
    private boolean onEditorAction(TextView view,int key,KeyEvent keyEvent) {
        // Consumes only the IME search action; other editor actions return false and keep their
        // default handling.
        if (key == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(ScenerySearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            doSearch(null);
            return true;
        }
        return false;
    }

    @Event(R.id.ll_search_result_back)
    private void doSearch(View view) {
        // Trimmed before storing, so an empty field still sends a search with an empty keyword.
        mKeyword = mKeywordEt.getText().toString().trim();
        // Removing the pending message first debounces repeated triggers. Two calls 50 ms apart
        // produce one request, 100 ms after the second call.
        searchHandler.removeMessages(1000);
        searchHandler.sendEmptyMessageDelayed(1000, 100);

    }

    @Event({R.id.iv_clear_btn})
    private void doClear(View view) {
        // Clearing also triggers a search, with an empty keyword.
        mKeyword = "";
        mKeywordEt.setText("");
        doSearch(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops a pending search so no request is sent once the screen is no longer visible.
        searchHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int requestType, int errCode, BaseReply reply) {
        // Dismissed for every reply, including failures; failures leave the result area unchanged.
        loadingDialog.dismiss();
        if (errCode == 1000 && reply.isSuccess() && reply.getRealData() != null) {
            switch (requestType){
                case REQUEST_CODE_SEARCH_PRODUCTS:
                    ScenerySearchGoodsResultBean data = (ScenerySearchGoodsResultBean) reply.getRealData();
                    if (data.getList().size() > 0) {
                        searchResultLayout.setVisibility(View.VISIBLE);
                        resultProducts.clear();
                        resultProducts.addAll(data.getList());
                        mSearchProductAdapter.notifyDataSetChanged();
                        resultCountTv.setText("为您搜索到 " + resultProducts.size() + " 个产品");
                    } else {
                        initEmptySearchResult();
                    }
                    break;
            }
        }else if(errCode == 1000 && reply.isSuccess() && reply.getRealData() == null){
            if (requestType == REQUEST_CODE_SEARCH_PRODUCTS){
                initEmptySearchResult();
            }
        }
    }

    private void initEmptySearchResult() {
        // Keeps the result area visible, but with an empty grid and a not-found message.
        searchResultLayout.setVisibility(View.VISIBLE);
        resultProducts.clear();
        mSearchProductAdapter.notifyDataSetChanged();
        resultCountTv.setText("对不起，没有找到对应的产品");
    }

    /**
     * Holds the activity only weakly, so a pending message does not keep it reachable; if the
     * activity has been collected, the message does nothing.
     */
    static class SearchHandler extends Handler {
        private WeakReference<ScenerySearchActivity> ref;

        SearchHandler(ScenerySearchActivity activity) {
            ref = new WeakReference<ScenerySearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScenerySearchActivity activity = ref.get();
            if (activity != null) {
                activity.loadingDialog.show();
                // Reads the keyword when the message runs, so it uses the most recent value stored
                // by doSearch.
                JSHRequests.getScenerySearch(activity,activity,REQUEST_CODE_SEARCH_PRODUCTS,activity.requestId,activity.industryCode,activity.mKeyword);
            }
        }
    }

}
