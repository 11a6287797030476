/*
 * Lets the user build a keyword from on-screen letter and digit buttons, searches for matching
 * communities or product models and lists them; choosing one opens the picture screen for it. Each
 * key press in characterClick edits the keyword and restarts a two-second timer in SearchHandler,
 * so a request goes out only after the keys have been idle that long, and an emptied keyword
 * cancels the timer. onLoadData copies the results into the list that the adapter and the click
 * listener share, or shows the empty view. The "fromFlag" extra picks community or model mode,
 * which decides the hint and which request is sent.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SceneSearchTvAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneryCateDetailNewBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scene_search_tv)
public class ScenerySearchTVActivity extends BaseActivity implements HttpRequestCallBack {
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

    @ViewInject(R.id.tv_search_keyword)
    private TextView mKeywordTv;
    @ViewInject(R.id.rv_scene_search_tv)
    private BaseRecyclerView mSearchResultRv;
    @ViewInject(R.id.ll_scene_search_tv_empty)
    private LinearLayout mLlNoData;
    private SceneSearchTvAdapter mAdapter;
    private List<SceneryCateDetailNewBean.ListBean> mListBeans = new ArrayList<>();
    private SearchHandler searchHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));
        mFromFlag = getIntent().getIntExtra("fromFlag", 1);
        // Defaults to 1 here when the extra is missing.
        mCateId = getIntent().getIntExtra("cateId", 1);
        mIndustryCode = getIntent().getStringExtra("industryCode");
        // Community mode asks for the first letters of the name.
        mKeywordTv.setHint(mFromFlag == 1 ? "请输入小区名称的首字母" :"请输入产品型号");

        searchHandler = new SearchHandler(ScenerySearchTVActivity.this);
        mKeyword = "";
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);


        // The list takes focus itself only when no item wants it, so remote-control focus lands on
        // the items.
        mSearchResultRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Declares that adapter changes do not alter the list's own size, so it can skip
        // re-measuring itself on updates.
        mSearchResultRv.setHasFixedSize(true);
        mSearchResultRv.setLayoutManager(new FlexboxLayoutManager(this));
        // The adapter keeps mListBeans, which onLoadData fills in place.
        mAdapter = new SceneSearchTvAdapter(mSearchResultRv, mListBeans,mFromFlag);
        mSearchResultRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Reads from the shared list, which holds the same data the adapter shows.
                SceneryCateDetailNewBean.ListBean data = mListBeans.get(position);
                Intent intent = new Intent(ScenerySearchTVActivity.this, ScenerySearchDetailsActivity.class);
                intent.putExtra("name", mFromFlag == 1 ? data.getCommunitys() :data.getItemModel());
                // As on the typed search screen, id and count go as strings because the details
                // screen reads them with getStringExtra.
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
     * Handles a key press for the given view: the delete key, the clear key, or any other view
     * taken as a Button whose text is appended.
     */
    public void characterClick(View view) {
        if (view.getId() == R.id.btn_search_delete){//删除
            // Deleting from a keyword of two or more characters keeps the rest, e.g. "AB" becomes
            // "A"; one character or none resets to empty and restores the hint.
            if (mKeyword.length() > 1) {
                mKeyword = mKeyword.substring(0,  mKeyword.length() - 1);
                mKeywordTv.setText(mKeyword);
            } else {
                mKeyword = "";
                mKeywordTv.setHint(mFromFlag == 1 ? "请输入小区名称的首字母" :"请输入产品型号");
                mKeywordTv.setText(null);
            }
        } else if (view.getId() == R.id.btn_search_clear){//全部清空
            mKeyword = "";
            mKeywordTv.setHint(mFromFlag == 1 ? "请输入小区名称的首字母" :"请输入产品型号");
            mKeywordTv.setText(null);
        } else {
            // Any view other than the two edit keys is cast to Button, so only buttons may be
            // routed here.
            Button button = (Button) view;
            String s = button.getText().toString();
            mKeyword+=s;
            mKeywordTv.setText(mKeyword);
        }
        // Example: pressing A, then B one second later, removes A's message and posts a new one,
        // so a single request for "AB" goes out two seconds after B.
        if(TextUtils.isEmpty(mKeyword)){
            searchHandler.removeMessages(1000);
        }else {
            searchHandler.removeMessages(1000);
            searchHandler.sendEmptyMessageDelayed(1000, 2000);
        }
    }
    /**
     * Registered for focus changes on all 36 letter and digit keys, A to Z and 0 to 9.
     */
    @Event(value = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d, R.id.btn_e, R.id.btn_f, R.id.btn_g,
            R.id.btn_h, R.id.btn_i, R.id.btn_j, R.id.btn_k, R.id.btn_l, R.id.btn_m, R.id.btn_n, R.id.btn_o,
            R.id.btn_p, R.id.btn_q, R.id.btn_r, R.id.btn_s, R.id.btn_t, R.id.btn_u, R.id.btn_v, R.id.btn_w,
            R.id.btn_x, R.id.btn_y, R.id.btn_z,
            R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
            R.id.btn_8, R.id.btn_9}, type = View.OnFocusChangeListener.class)
    private void btnFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // The focused key gets the highlight drawable; losing focus sets a fully transparent
            // background.
            view.setBackground(getResources().getDrawable(R.drawable.grad_munebth_focus_plot));
        } else {
            view.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending search so it does not fire after the screen is no longer visible.
        searchHandler.removeMessages(1000);
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        loadingDialog.dismiss();
        // Success needs result code 1000 and a successful reply; otherwise the reply's error
        // message is shown and the list is left as is.
        if(resultCode == 1000 && reply.isSuccess()){
            switch (requestCode){
                //搜索结果
                case REQUEST_CODE_SEARCH_PRODUCTS:
                    if(reply.getRealData() != null &&
                            ((SceneryCateDetailNewBean) reply.getRealData()).getList() != null && ((SceneryCateDetailNewBean) reply.getRealData()).getList().size() != 0){
                        mLlNoData.setVisibility(View.GONE);
                        mSearchResultRv.setVisibility(View.VISIBLE);
                        ArrayList<SceneryCateDetailNewBean.ListBean> listBeans = ((SceneryCateDetailNewBean) reply.getRealData()).getList();
                        // Cleared and refilled in place, since the adapter and the click listener
                        // hold this same list; notifyDataSetChanged then redraws it.
                        mListBeans.clear();
                        mListBeans.addAll(listBeans);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mSearchResultRv.setVisibility(View.GONE);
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
        if (mFromFlag == 1) {
            // Community mode sends only the keyword; model mode also sends the industry code. The
            // last argument is true here and false on the typed search screen.
            JSHRequests.getScenerySearchNew(ScenerySearchTVActivity.this, this, REQUEST_CODE_SEARCH_PRODUCTS, requestId, mKeyword, true);
        } else {//根据产品型号查询
            JSHRequests.getIndustryScenerySearchNew(ScenerySearchTVActivity.this, this, REQUEST_CODE_SEARCH_PRODUCTS, requestId, mKeyword, mIndustryCode, true);
        }
    }

    /**
     * 处理搜索的handler, 停顿2s不操作去搜索
     */
    static class SearchHandler extends Handler{
        /**
         * Weak reference so queued messages do not keep a finished activity alive; a collected
         * activity makes the message do nothing.
         */
        private WeakReference<ScenerySearchTVActivity> ref;
        SearchHandler(ScenerySearchTVActivity act){
            ref = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs once two seconds pass without a newer key press; shows the dialog that
            // onLoadData dismisses.
            ScenerySearchTVActivity act = ref.get();
            if(act != null){
                act.loadingDialog.show();
                act.loadData();
            }
        }
    }
}
