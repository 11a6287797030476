/*
 * Shows the pictures found for one community or product model chosen on a search screen, in a
 * five-column grid. onCreate reads the choice from Intent extras, builds the grid around a list it
 * owns, and sends one request. onLoadData then fills that list or shows the empty view. A click
 * opens a photo viewer with the whole list and the clicked position.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SceneSearchTvDetailAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ClassifyPictureBean;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_search_details)
public class ScenerySearchDetailsActivity extends BaseActivity implements HttpRequestCallBack, BaseRecyclerView.OnItemClickListener {
    private static final int REQUEST_CODE_SEARCH_PRODUCTS  = 1001;
    private CommonLoadingDialog loadingDialog;
    /**
     * Random UUID made once per screen instance and sent with its request.
     */
    private String requestId;
    /**
     * Read from the extra "cateId" (0 when absent); given to the adapter and forwarded to the
     * viewer as "lookType".
     */
    private int mCateId;
    private String mIndustryCode;
    private String communitys;
    private String communityId;
    private String mItemModel;
    private String mTotalCount;
    BaseRecyclerView rvScenerylist;
    LinearLayout mLlNoData;
    private SceneSearchTvDetailAdapter mainAdapter;
    /**
     * Shared with the adapter, so it is filled in place and never replaced; the grid and the
     * viewer launch both read this same list.
     */
    private ArrayList<SceneryBean> mSceneryCateDetailBeans = new ArrayList<>();
    @ViewInject(R.id.tv_scenery_search_title)
    private TextView mTvScenerySearchTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));

        rvScenerylist = (BaseRecyclerView) findViewById(R.id.rv_scenerylist_details);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        requestId = UUID.randomUUID().toString();
        communitys = getIntent().getStringExtra("name");
        communityId = getIntent().getStringExtra("id");
        mTotalCount = getIntent().getStringExtra("totalCount");
        mCateId = getIntent().getIntExtra("cateId", 0);
        mIndustryCode = getIntent().getStringExtra("industryCode");
        mItemModel = getIntent().getStringExtra("itemModel");
        // Title is the name with the count in parentheses, e.g. name "A" and count "12" give
        // "A(12)".
        mTvScenerySearchTitle.setText(communitys+"("+mTotalCount+")");

        loadingDialog = new CommonLoadingDialog(this);
        // Five columns, scrolling vertically, not reversed.
        GridLayoutManager  layoutManager = new GridLayoutManager(ScenerySearchDetailsActivity.this, 5, GridLayoutManager.VERTICAL, false);
        rvScenerylist.setLayoutManager(layoutManager);
        mainAdapter = new SceneSearchTvDetailAdapter(rvScenerylist, mSceneryCateDetailBeans, mCateId);
        rvScenerylist.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(this);
        // Sends the only request, so the loading dialog and adapter set up above must exist first.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getClassifyPicture();
    }

    /**
     *   方    法: getClassifyPicture
     *   描    述:  按分类查询图集列表接口
     */
    private void getClassifyPicture() {
        // Shown here and dismissed at the start of onLoadData, which runs for both success and
        // failure.
        loadingDialog.show();
        // Community id, name, industry code and model all come from the extras; the reply returns
        // through onLoadData tagged with REQUEST_CODE_SEARCH_PRODUCTS.
        JSHRequests.getClassifyPicture(this, this, REQUEST_CODE_SEARCH_PRODUCTS, requestId, communityId, communitys, mIndustryCode, mItemModel);
    }
    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        loadingDialog.dismiss();
        // Result code 1000 together with a successful reply is the only success case; anything
        // else shows the reply's error message and leaves the grid as it was.
        if (resultCode != 1000 || !reply.isSuccess()) {
            //请求失败
            showMsg(reply.errorMsg);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_PRODUCTS:
                // A missing reply body, picture holder or empty list all show the no-data view
                // instead of the grid.
                if(reply.getRealData() != null && ((ClassifyPictureBean) reply.getRealData()).getVillagePicture() != null && ((ClassifyPictureBean) reply.getRealData()).getVillagePicture().getList().size() != 0){
                    mLlNoData.setVisibility(View.GONE);
                    rvScenerylist.setVisibility(View.VISIBLE);
                    ArrayList<SceneryBean> listBeans = ((ClassifyPictureBean) reply.getRealData()).getVillagePicture().getList();
                    // Clearing before adding replaces the old results rather than appending;
                    // notifyDataSetChanged then tells the adapter its shared list changed.
                    mSceneryCateDetailBeans.clear();
                    mSceneryCateDetailBeans.addAll(listBeans);
                    mainAdapter.notifyDataSetChanged();
                }else {
                    rvScenerylist.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent intent = new Intent(this, LookPhotoActivity.class);
        Bundle bundle = new Bundle() ;
        // The whole list goes in as a Serializable extra; the viewer gets the clicked index twice,
        // as "position" and "sceneryPosition".
        bundle.putSerializable("picDate", mSceneryCateDetailBeans) ;
        intent.putExtra("position", position);
        intent.putExtra("lookType", mCateId);
        intent.putExtra("sceneryPosition", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
