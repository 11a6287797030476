/*
 * Lets the user type a community name or a product model and lists the matches as a flowing set of
 * items; tapping one opens the picture screen for it. The "fromFlag" extra picks the mode, which
 * decides the hint, which request is sent and which field names each result. The keyboard's search
 * key or the search button reads the trimmed keyword and, if it is not empty, posts a message to
 * SearchHandler 100 ms later. The handler shows the loading dialog and sends the request, and
 * onLoadData swaps in the results or the empty view. onStop drops any queued search.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.AllCateSceneryNewAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneryCateDetailNewBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_search_new)
public class ScenerySearchNewActivity extends BaseActivity implements HttpRequestCallBack {
    private static final int REQUEST_CODE_SEARCH_PRODUCTS    = 1002;
    private CommonLoadingDialog loadingDialog;
    private String mKeyword;
    /**
     * 1 小区  2 型号
     */
    private int mFromFlag;
    private int mCateId;
    private String mIndustryCode;
    private String requestId;

    @ViewInject(R.id.et_search_keyword)
    private EditText mKeywordEt;

    BaseRecyclerView rvMain;
    LinearLayout mLlNoData;
    private AllCateSceneryNewAdapter mainAdapter;
    private SearchHandler searchHandler;
    @ViewInject(R.id.iv_clear_btn)
    private ImageView clearBtnIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));
        rvMain = (BaseRecyclerView) findViewById(R.id.rv_scenerylist_main);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        searchHandler = new SearchHandler(ScenerySearchNewActivity.this);
        mKeyword = "";
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);

        // Defaults to 1, community mode, when the extra is missing; any other value means model
        // mode.
        mFromFlag = getIntent().getIntExtra("fromFlag", 1);
        mCateId = getIntent().getIntExtra("cateId", 0);
        mIndustryCode = getIntent().getStringExtra("industryCode");
        mKeywordEt.setHint(mFromFlag == 1 ? "请输入小区名称" :"请输入产品型号");

        rvMain.setLayoutManager(new FlexboxLayoutManager(this));
        // Starts with no data; onLoadData supplies each result list through setNewData.
        mainAdapter = new AllCateSceneryNewAdapter(R.layout.item_plot_list,null, mFromFlag);
        rvMain.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SceneryCateDetailNewBean.ListBean data = (SceneryCateDetailNewBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(ScenerySearchNewActivity.this, ScenerySearchDetailsActivity.class);
                // Id and total count are turned into strings because the details screen reads them
                // with getStringExtra, which returns null for an int extra.
                intent.putExtra("name", mFromFlag == 1 ? data.getCommunitys() :data.getItemModel());
                intent.putExtra("id", ""+data.getCommunityId());
                intent.putExtra("totalCount", ""+data.getTotalCount());
                intent.putExtra("itemModel", data.getItemModel());
                intent.putExtra("industryCode", mIndustryCode);
                intent.putExtra("cateId", mCateId);
                startActivity(intent);
            }
        });
    }

    /**
     * Hooked to the keyword field's editor action through the xUtils event annotation.
     */
    @Event(value = R.id.et_search_keyword, type = TextView.OnEditorActionListener.class)
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed by returning true; other actions return false so the
        // field keeps its default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            //点击搜索的时候隐藏软键盘
            ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            // null is passed for the view because doSearch does not use it.
            doSearch(null);
            return true;
        }
        return false;
    }

    /**
     * 搜索
     * @param v
     */
    @Event(R.id.iv_search_btn)
    private void doSearch(View v){
        mKeyword = mKeywordEt.getText().toString().trim();
        // An empty keyword posts nothing, so no request goes out for a blank field.
        if(!TextUtils.isEmpty(mKeyword)){
            // Removing the pending message first means repeated presses within 100 ms yield one
            // request, sent with the keyword current when the handler runs.
            searchHandler.removeMessages(1000);
            searchHandler.sendEmptyMessageDelayed(1000, 100);
        }
    }

    /**
     * 清除搜索
     * @param v
     */
    @Event(R.id.iv_clear_btn)
    private void doClear(View v){
        mKeyword = "";
        mKeywordEt.setText("");
        doSearch(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the queued message keeps a search from firing after the screen is no longer
        // visible.
        searchHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        loadingDialog.dismiss();
        // Success needs result code 1000 and a successful reply; otherwise the reply's error
        // message is shown.
        if(resultCode == 1000 && reply.isSuccess()){
            switch (requestCode){
                //搜索结果
                case REQUEST_CODE_SEARCH_PRODUCTS:
                    if(reply.getRealData() != null &&
                            ((SceneryCateDetailNewBean) reply.getRealData()).getList() != null && ((SceneryCateDetailNewBean) reply.getRealData()).getList().size() != 0){
                        mLlNoData.setVisibility(View.GONE);
                        rvMain.setVisibility(View.VISIBLE);
                        // setNewData replaces the adapter's list, so item clicks read the current
                        // results from adapter.getData().
                        mainAdapter.setNewData(((SceneryCateDetailNewBean) reply.getRealData()).getList());
                    }else {
                        rvMain.setVisibility(View.GONE);
                        mLlNoData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            showMsg(reply.errorMsg);
        }
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // Community mode sends only the keyword; model mode also sends the industry code. The last
        // argument is false here and true on the TV search screen.
        if (mFromFlag == 1) {
            JSHRequests.getScenerySearchNew(ScenerySearchNewActivity.this, this, REQUEST_CODE_SEARCH_PRODUCTS, requestId, mKeyword, false);
        } else {//根据产品型号查询
            JSHRequests.getIndustryScenerySearchNew(ScenerySearchNewActivity.this, this, REQUEST_CODE_SEARCH_PRODUCTS, requestId, mKeyword, mIndustryCode, false);
        }
    }

    /**
     * 处理搜索的handler, 延时后去搜索
     */
    static class SearchHandler extends Handler{
        /**
         * Weak reference so a queued message does not keep a finished activity alive; if it has
         * been collected the message is dropped.
         */
        private WeakReference<ScenerySearchNewActivity> ref;
        SearchHandler(ScenerySearchNewActivity act){
            ref = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            // Fetches the activity on each message; the dialog shown here is dismissed in
            // onLoadData.
            ScenerySearchNewActivity act = ref.get();
            if(act != null){
                act.loadingDialog.show();
                act.loadData();
            }
        }
    }
}
