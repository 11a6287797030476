/*
 * Shows the home match programmes in a cover-flow carousel and leads either to a programme's
 * details or to CustomMatchActivity. initView binds the views and sends the list request, onCreate
 * then shows the loading dialog, and onLoadData installs the adapter once the list arrives. The
 * carousel reports its centred position into mSelectPosition. An item tap opens the details only
 * when it hits that centred item, and the choice is also reported to the server.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CustomPadMainAdapter;
import com.renrerio.market.haier.tv.listeners.OnRecyclerCoverFlowItemClickListener;
import com.renrerio.market.haier.tv.view.popupwindow.CustomMorePopWindow;
import com.renrerio.market.haier.tv.view.recyclerview.CoverFlowLayoutManger;
import com.renrerio.market.haier.tv.view.recyclerview.RecyclerCoverFlow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.HomeMatchListBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * Pad版定制首页
 */
@ContentView(R.layout.activity_custom_pad_main)
public class CustomPadMainActivity extends BaseActivity implements OnRecyclerCoverFlowItemClickListener, HttpRequestCallBack {


    /**
     * Replaced by the reply list in onLoadData rather than refilled, so the adapter is created
     * there with the new list.
     */
    private List<HomeMatchListBean> matchListBeans = new ArrayList<>();

    private CustomPadMainAdapter mCustomPadMainAdapter;

    private RecyclerCoverFlow mRecyclerCoverFlow;


    private LinearLayout mLlActivityCustomMore;
    private ImageView mTvActivityCustomMatch;
    private TextView tvMore;

    private static final int GET_HOME_MATCH_CODE = 11001;

    /**
     * Last centred carousel position reported by the layout manager; it can exceed the list size
     * and is reduced with modulo on click.
     */
    private int mSelectPosition = 0;
    /**
     * Size of the loaded list; it stays zero until a successful reply arrives.
     */
    private int listSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        mLoadingDialog.show();
    }

    private void initView() {
        mLlActivityCustomMore = (LinearLayout) findViewById(R.id.ll_activity_custom_more);
        mRecyclerCoverFlow = findViewById(R.id.rv_flow_activity_custom);
        tvMore = findViewById(R.id.tv_more);
        mTvActivityCustomMatch = (ImageView) findViewById(R.id.tv_activity_custom_pad_main_match);
        JSHRequests.getMatchHomeList(this, this, GET_HOME_MATCH_CODE);

        mRecyclerCoverFlow.setGreyItem(true);
        // 记录滑动后居中的位置
        mRecyclerCoverFlow.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
            @Override
            public void onItemSelected(int position) {
                mSelectPosition = position;
            }
        });

        mLlActivityCustomMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopupwindow(tvMore);
            }
        });

        mTvActivityCustomMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMatch();
            }
        });
    }

    private void showMorePopupwindow(View view) {
        CustomMorePopWindow popupWindow = new CustomMorePopWindow(mContext);
        popupWindow.showAsDropDownLeft(view);
    }

    private void toMatch() {
        startActivity(new Intent(this, CustomMatchActivity.class));
    }

    /**
     * Both the centred position and the tapped position are reduced modulo listSize before they
     * are compared, so only a tap on the centred item acts. For example, with five programmes, a
     * centred 502 and a tapped 502 both become 2 and open item 2, while a tap on 503 does nothing.
     */
    @Override
    public void onRecyclerCoverFlowItemClick(int position) {
        int selectPosition = mSelectPosition;
        if (selectPosition >= listSize) selectPosition = selectPosition % listSize;
        if (position >= listSize) position = position % listSize;
        if (selectPosition == position) {
            Intent intent = new Intent(mContext, ProgrammeDetailsActivity.class);
            intent.putExtra("setId", matchListBeans.get(selectPosition).getSetId());
            intent.putExtra("show", false);
            mContext.startActivity(intent);
            collect(matchListBeans.get(selectPosition).getSetId(), matchListBeans.get(selectPosition).getSourceSetId());
        }
    }

    /**
     * Reports the chosen programme; the reply reaches onLoadData with code 11003, where it only
     * dismisses a showing loading dialog.
     */
    private void collect(String setId, int sourceSetId) {
        JSHRequests.getCollectSchemeSelectio(mContext, this, 11003, setId, sourceSetId);
    }

    /**
     * The loading dialog is dismissed for any reply, including the collection one.
     */
    @Override
    public void onLoadData(int type, int restype, BaseReply baseReply) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (type == GET_HOME_MATCH_CODE) {
            if (baseReply != null && baseReply.isSuccess()) {
                // On success the carousel fills its parent in both directions; on failure its
                // height wraps its content.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerCoverFlow.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mRecyclerCoverFlow.setLayoutParams(params);
                matchListBeans = (List<HomeMatchListBean>) baseReply.getRealData();
                listSize = matchListBeans.size();
                mCustomPadMainAdapter = new CustomPadMainAdapter(this, matchListBeans, this);
                mRecyclerCoverFlow.setAdapter(mCustomPadMainAdapter);
                // Starts far into the adapter positions, which is why click positions need the
                // modulo step.
                mRecyclerCoverFlow.scrollToPosition(500);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerCoverFlow.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mRecyclerCoverFlow.setLayoutParams(params);
            }
        }
    }
}
