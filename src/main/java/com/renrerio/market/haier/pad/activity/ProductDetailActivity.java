/*
 * Shows one product's details, selected by the PRODUCT_ID intent extra. A loading dialog stays up
 * until the detail reply arrives, and the reply puts a picture fragment into the container and
 * builds a video fragment only when the product has a video id. showVideoFragment and
 * showPictureFragment swap between the two with slide animations, cancelling the screen-saver
 * timer for video and restarting it for pictures. Each pause reports the seconds spent since the
 * last resume, under the same request id as the detail request.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.fragments.BaseFragment;
import com.renrerio.market.haier.pad.activity.fragments.ProductDetailPicFragment;
import com.renrerio.market.haier.pad.activity.fragments.ProductDetailVideoFragment;
import com.renrerio.market.haier.pad.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 商品详情展示页面
 */
@ContentView(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity implements HttpRequestCallBack {

    private ProductDetail mProductDetail;
    /**
     * Set only in onDestroy and checked before the fragment commit, because the detail reply can
     * arrive after the activity is destroyed.
     */
    private boolean activityDestoryed;

    private BaseFragment mVideoFragment;
    private BaseFragment mPicFragment;
    private FragmentManager mFragmentManager;
    /**
     * The transaction begun in onCreate is the one the detail reply commits. Each show method
     * begins a fresh transaction, since a transaction can be committed only once.
     */
    private FragmentTransaction mFragmentTransaction;
    private CommonLoadingDialog loadingDialog;
    private String requestId;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Created once, and used for the detail request and for every browse-time report from this
        // activity.
        requestId = UUID.randomUUID().toString();
        activityDestoryed = false;
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();
        // Cancelling closes the activity only when the dialog is showing an error; a cancel during
        // normal loading leaves the activity open.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (loadingDialog.isErrorMode())
                    finish();
            }
        });
        //商品详情
        String productName = getIntent().getStringExtra("PRODUCT_NAME");
        String channelName = getIntent().getStringExtra("CHANNEL_NAME");
        // Request code 0 marks the detail request. PRODUCT_ID falls back to 0 when the extra is
        // missing.
        JSHRequests.getProductDetail(this, this, 0, getIntent().getIntExtra("PRODUCT_ID", 0), productName, channelName,requestId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so each report covers only the most recent visible period.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Request code 1, so onLoadData ignores its reply. Integer division drops partial seconds,
        // so 65,400 ms is reported as 65.
        JSHRequests.setProductBrowseTime(this,this,1,getIntent().getIntExtra("PRODUCT_ID", 0)
                ,(System.currentTimeMillis()-startTime)/1000,requestId);
    }

    /**
     * mVideoFragment is set only after a detail reply whose product had a non-empty video id.
     */
    public void showVideoFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.push_up_in,R.anim.push_up_out,R.anim.push_up_in,R.anim.push_up_out);
        mFragmentTransaction.replace(R.id.fl_product_detail_container, mVideoFragment);
        mFragmentTransaction.commit();
        cancelScreenSaverTimer();
    }

    public void showPictureFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.push_down_in,R.anim.push_down_out,R.anim.push_down_in,R.anim.push_down_out);
        mFragmentTransaction.replace(R.id.fl_product_detail_container, mPicFragment);
        mFragmentTransaction.commit();
        refreshScreenSaverTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityDestoryed = true;
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        // Only the detail request (code 0) is handled here; browse-time replies are ignored.
        if (requestCode != 0) {
            return;
        }
        if (resultCode==1000) {
            if (reply.isSuccess() && reply.getRealData()!=null) {
                mProductDetail = (ProductDetail) reply.getRealData();
                // The video fragment is built only when the product has a video id; the picture
                // fragment is built in every case.
                if (!TextUtils.isEmpty(mProductDetail.getVideoId())) {
                    //初始化视频播放界面
                    mVideoFragment = new ProductDetailVideoFragment();
                    Bundle videoBundle = new Bundle();
                    videoBundle.putSerializable("PRODUCT", mProductDetail);
                    mVideoFragment.setArguments(videoBundle);
                }
                //初始化图片展示页面
                mPicFragment = new ProductDetailPicFragment();
                Bundle picBundle = new Bundle();
                picBundle.putSerializable("PRODUCT", mProductDetail);
                mPicFragment.setArguments(picBundle);
                mFragmentTransaction.replace(R.id.fl_product_detail_container, mPicFragment);
                // commitAllowingStateLoss lets the commit go through even if the reply comes after
                // state has been saved. Once the activity is destroyed, the commit is skipped and
                // only a log line is written.
                if (!activityDestoryed) {
                    mFragmentTransaction.commitAllowingStateLoss();
                } else {
                    LogUtils.e("activity has bean destroyed.");
                }
                loadingDialog.dismiss();
            } else {
                if (!checkError(reply))
                    loadingDialog.setError(getString(R.string.common_net_error));
            }
        } else if (resultCode==1001) {
            // A failed request keeps the dialog open in error mode, so cancelling it then finishes
            // the activity.
            loadingDialog.setError(getString(R.string.common_net_error));
        } else if (resultCode==1002) {
            //如果加载窗口正在显示，关闭它
            loadingDialog.dismiss();
        }
    }
}
