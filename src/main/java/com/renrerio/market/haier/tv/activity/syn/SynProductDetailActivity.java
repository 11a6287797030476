/*
 * Shows one product's detail page on a TV or pad screen. onCreate injects the views, wires the
 * focus and scroll listeners and requests the product by the "SKU" intent extra. onLoadData copies
 * the reply into mProductDetail, and refreshDataAndViews then fills the banner, price, parameters,
 * HTML details, feature videos, 3D cases and related products, hiding each section and its tab
 * when it has no data. The tab row and the scroll view stay in step both ways, and
 * dispatchKeyEvent moves D-pad focus between the four-column grids in a fixed order. Browse
 * history is reported on resume, after loading and on pause, and share callbacks post share
 * records.
 */
package com.renrerio.market.haier.tv.activity.syn;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.ProductCaseDetailActivity;
import com.renrerio.market.haier.tv.activity.fragments.ProductMoreParamActivity;
import com.renrerio.market.haier.tv.adapter.Product3DPicAdapter;
import com.renrerio.market.haier.tv.adapter.ProductDetailAdapter;
import com.renrerio.market.haier.tv.adapter.ProductFeatureVideoItemAdapter;
import com.renrerio.market.haier.tv.adapter.RelatedProductAdapter;
import com.renrerio.market.haier.tv.bean.ProductBannerDto;
import com.renrerio.market.haier.tv.listeners.OnUploadShareDataListener;
import com.renrerio.market.haier.tv.utils.FileUtils;
import com.renrerio.market.haier.tv.utils.share.WxShareUploadUtil;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.ProductBannerView;
import com.renrerio.market.haier.tv.view.Share2WXDialog;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CaseList;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.ProductDetailDescriptionBean;
import com.renrerio.market.lib.bean.RelatedProduct;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.bean.ThirdDimensionalItem;
import com.renrerio.market.lib.bean.TvItemFeature;
import com.renrerio.market.lib.bean.TvItemFeatureCategory;
import com.renrerio.market.lib.bean.TvItemFeatureVideo;
import com.renrerio.market.lib.bean.pad.ProductInfo;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.view.FullyGridLayoutManager;
import com.renrerio.market.lib.view.ObservableScrollView;
import com.renrerio.market.lib.view.VideoGridSpacingDecoration;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the ContentView annotation and the annotated fields are filled by
 * x.view().inject in onCreate. The activity is its own HTTP callback for the detail request and
 * receives share-upload events through two listener interfaces.
 */
@ContentView(R.layout.activity_product_detail_syn)
public class SynProductDetailActivity extends BaseActivity implements HttpRequestCallBack, Share2WXDialog.OnUploadShareDataListener, OnUploadShareDataListener {

    /**
     * The single vertical scroller for the page. Tab, key and scroll handling all move this view,
     * and the code uses each section container's getTop as the scroll position of that section.
     */
    @ViewInject(R.id.osv_product_detail_container)
    private ObservableScrollView mProductDetailOsv;
    /**
     * Banner of product images. The main image becomes a video entry when the product has a video
     * id.
     */
    @ViewInject(R.id.product_banner_view)
    private ProductBannerView mProductBannerView;
    @ViewInject(R.id.tv_product_name)
    private TextView mProductNameTv;
    @ViewInject(R.id.tv_product_model)
    private TextView mProductModel;
    @ViewInject(R.id.tv_product_show_price)
    private TextView mProductShowPriceTv;
    @ViewInject(R.id.tv_product_qty)
    private TextView mProductQtyTv;
    /**
     * Parameter section. Its tab scrolls to offset 0 instead of to the container's top, so the
     * header above it comes into view as well.
     */
    @ViewInject(R.id.ly_product_param)
    private LinearLayout mParamContainerLl;
    @ViewInject(R.id.ll_product_features_container)
    private LinearLayout mFeaturesContainerLl;
    @ViewInject(R.id.ll_product_detail_container)
    private LinearLayout mDetailContainerLl;
    @ViewInject(R.id.ll_product_related_container)
    private LinearLayout mRelatedContainerLl;
    /**
     * Grid of up to six parameters, or of the first-attribute list, laid out in three columns.
     */
    @ViewInject(R.id.brv_product_params)
    private BaseRecyclerView mProductParamsBrv;
    /**
     * Shown in place of the parameter grid when there are no parameters to list.
     */
    @ViewInject(R.id.tv_product_params_no_data)
    TextView tvProductParamNoData;
    /**
     * Scenery section, paired with the photo tab mTvUserPhoto in the scroll listener and in the
     * tab handlers.
     */
    @ViewInject(R.id.ll_product_param_scenery)
    private LinearLayout mSceneryPhoto;
    /**
     * Four-column grid of feature videos. D-pad down from the header enters this grid first when
     * it has children.
     */
    @ViewInject(R.id.brv_feature_list)
    private BaseRecyclerView mFeatureListBrv;
    /**
     * Wraps the related 3D grid. init3DView hides it when there are no related 3D items.
     */
    @ViewInject(R.id.ll_related_3d_pic_container)
    private LinearLayout mRelated3dPicContainerLl;
    /**
     * The 3D section. It holds both 3D grids and is hidden only when both of their lists are
     * empty.
     */
    @ViewInject(R.id.ll_product_3d_container)
    private LinearLayout m3dContainerLl;
    @ViewInject(R.id.brv_related_products)
    private BaseRecyclerView mRelatedProductsBrv;
    @ViewInject(R.id.brv_related_3d_pics)
    private BaseRecyclerView mRelated3dPicsBrv;
    @ViewInject(R.id.brv_3d_pics)
    private BaseRecyclerView m3dPicsBrv;
    /**
     * Key handling treats its children as a focus stop between the details area and the 3D grids.
     */
    @ViewInject(R.id.brv_product_package_scenery)
    BaseRecyclerView brvScenery;
    /**
     * Share entry. Hidden when the product has no synWechtUrl.
     */
    @ViewInject(R.id.iv_share_to_wechat)
    private LinearLayout mShare2WeChatIv;
    /**
     * refreshDataAndViews only ever sets this view to GONE.
     */
    @ViewInject(R.id.iv_qr_code)
    private ImageView mQrCodeIv;
    /**
     * Row of section tabs. isFocusOnTab matches a focused view's parent against this container's
     * id, and the delayed runnable in refreshDataAndViews focuses its first visible child.
     */
    @ViewInject(R.id.ll_product_tab_container)
    private LinearLayout mProductTabContainerLl;
    @ViewInject(R.id.tv_tab_param)
    private TextView mParamTabTv;
    @ViewInject(R.id.tv_tab_feature)
    private TextView mFeatureTabTv;
    @ViewInject(R.id.tv_tab_detail)
    private TextView mDetailTabTv;
    @ViewInject(R.id.tv_tab_3d)
    private TextView m3dTabTv;
    @ViewInject(R.id.tv_tab_related)
    private TextView mRelatedTabTv;
    /**
     * Tab for the scenery section mSceneryPhoto.
     */
    @ViewInject(R.id.tv_tab_photo)
    private TextView mTvUserPhoto;
    /**
     * Opens ProductMoreParamActivity. Key handling uses it as the top focus anchor and scrolls the
     * page to 0 whenever focus lands on it.
     */
    @ViewInject(R.id.tv_more_product_params)
    TextView tvMoreProductParams;
    /**
     * Renders the HTML description. It is configured in onCreate and loaded in initDetailView.
     */
    @ViewInject(R.id.wv_pics)
    private WebView mPicWebView;

    /**
     * Compressed product image, filled asynchronously by the Glide callback. It is null until that
     * callback runs.
     */
    private Bitmap productPosterBmp;

    /**
     * Null until the detail reply arrives. The share, more-parameter, video-click and history
     * methods check for null and return early before that point.
     */
    private ProductDetail mProductDetail;
    /**
     * Shown while the detail request runs. When it is cancelled in error mode, the activity
     * closes.
     */
    private CommonLoadingDialog loadingDialog;
    private String requestId;
    private boolean isPadMode;
    private final ArrayList<SceneryBean> scList = new ArrayList<>();
    /**
     * Server id of the current browse-history record. It is cleared on resume and after loading so
     * that the next report starts a new record; the report callback then fills it so later reports
     * pass it back.
     */
    private Long reportId;

    private long startTime;

    //3D视屏和3D图片和大图
    private CaseList mCaseList;

    /**
     * Shared by the feature, 3D and related-product adapters, so that whichever grid item becomes
     * selected is scrolled to the middle of the screen.
     */
    private BaseRecyclerView.OnItemSelectedListener onItemSelectedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are set up first, then the loading dialog is shown and the detail request is sent.
        // Last, the WebView and the scroll-to-tab listener are configured, so they are ready
        // before any reply can fill them.
        super.onCreate(savedInstanceState);
        // Must run before any annotated field is touched; until it runs, every @ViewInject field
        // is null.
        x.view().inject(this);

        isPadMode = getResources().getBoolean(R.bool.isPadMode);
        boolean isTVMode = getResources().getBoolean(R.bool.isTVMode);

        requestId = UUID.randomUUID().toString();

        loadingDialog = new CommonLoadingDialog(this);
        // Cancelling closes the activity only when the dialog is in error mode. Cancelling it
        // during a normal load leaves the page open.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingDialog.isErrorMode()) {
                    finish();
                }
            }
        });
        // In TV mode the "more parameters" text must be focusable for the D-pad to reach it. Its
        // focus listener swaps the text colour and the trailing arrow icon, using the highlighted
        // pair while focused and the grey pair otherwise.
        if (isTVMode) {
            tvMoreProductParams.setFocusable(true);
            tvMoreProductParams.setFocusableInTouchMode(true);
            tvMoreProductParams.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    tvMoreProductParams.setTextColor(Color.parseColor(hasFocus ? "#3CA1F8" : "#888888"));
                    Drawable drawable = getResources().getDrawable(hasFocus ? R.drawable.img_product_params_more_fouse : R.drawable.img_product_params_more);
                    // setCompoundDrawables draws a drawable only within the bounds it already has,
                    // so the bounds are set to the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvMoreProductParams.setCompoundDrawables(null, null, drawable, null);
                    tvMoreProductParams.setCompoundDrawables(null, null, drawable, null);
                }
            });
        }

        onItemSelectedListener = new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                scrollToCenter(itemView);
            }
        };
        // With FOCUS_AFTER_DESCENDANTS a grid takes focus itself only when none of its items can,
        // so D-pad focus lands on the items.
        m3dPicsBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mFeatureListBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mProductParamsBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRelated3dPicsBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRelatedProductsBrv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        //禁止滑动能力，因为下面是使用scrollview实现的滑动
        mFeatureListBrv.setNestedScrollingEnabled(false);

        // Shown before the request so that onLoadData can always either dismiss it or switch it to
        // an error.
        loadingDialog.show();

        // Action id 0 is the value onLoadData matches to recognise this reply. The SKU comes from
        // the intent and the member id from Configurations.
        JSHRequests.synGetProductDetail(this, this, 0,
                getIntent().getStringExtra("SKU"), Configurations.getMemberId(this));

        //图文详情
        mPicWebView.getSettings().setJavaScriptEnabled(true);
        // Zoom is turned off, and the wide viewport with overview mode fits the HTML to the view's
        // width. File access is turned off and the default text encoding is UTF-8.
        mPicWebView.getSettings().setSupportZoom(false);
        mPicWebView.getSettings().setBuiltInZoomControls(false);
        mPicWebView.getSettings().setUseWideViewPort(true);
        mPicWebView.getSettings().setLoadWithOverviewMode(true);
        mPicWebView.getSettings().setAllowFileAccess(false);
        mPicWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // t is the new scroll Y. For each visible section, when t falls inside [top, top + height)
        // and that section's tab is not yet selected, the tab is selected. For example, with
        // parameters at 0 to 600 and features at 600 to 1400, t = 700 selects the feature tab.
        // Each check calls refreshTabs on its own, so if two ranges matched, the later check would
        // win.
        mProductDetailOsv.setOnScrollChangedListener((t, oldT) -> {
            //产品参数
            if (mParamContainerLl.getVisibility() == View.VISIBLE) {
                int top1 = mParamContainerLl.getTop();
                int bottom = mParamContainerLl.getTop() + mParamContainerLl.getHeight();
                // The isSelected test keeps refreshTabs from running on every scroll step while
                // the position stays within one section.
                if (t >= top1 && t < bottom && !mParamTabTv.isSelected()) {
                    refreshTabs(mParamTabTv);
                }
            }
            //产品特点
            if (mFeaturesContainerLl.getVisibility() == View.VISIBLE) {
                int top2 = mFeaturesContainerLl.getTop();
                int bottom = mFeaturesContainerLl.getTop() + mFeaturesContainerLl.getHeight();
                if (t >= top2 && t < bottom && !mFeatureTabTv.isSelected()) {
                    refreshTabs(mFeatureTabTv);
                }
            }
            //图文详情
            if (mDetailContainerLl.getVisibility() == View.VISIBLE) {
                int top3 = mDetailContainerLl.getTop();
                int bottom = mDetailContainerLl.getTop() + mDetailContainerLl.getHeight();
                if (t >= top3 && t < bottom && !mDetailTabTv.isSelected()) {
                    refreshTabs(mDetailTabTv);
                }
            }
            //场景图片
            if (mSceneryPhoto.getVisibility() == View.VISIBLE) {
                int top7 = mSceneryPhoto.getTop();
                int bottom = mSceneryPhoto.getTop() + mSceneryPhoto.getHeight();
                if (t >= top7 && t < bottom && !mTvUserPhoto.isSelected()) {
                    refreshTabs(mTvUserPhoto);
                }
            }
            //3D数字化
            if (m3dContainerLl.getVisibility() == View.VISIBLE) {
                int top4 = m3dContainerLl.getTop();
                int bottom = m3dContainerLl.getTop() + m3dContainerLl.getHeight();
                if (t >= top4 && t < bottom && !m3dTabTv.isSelected()) {
                    refreshTabs(m3dTabTv);
                }
            }
            //相关推荐
            if (mRelatedContainerLl.getVisibility() == View.VISIBLE && t >= mRelatedContainerLl.getTop() && !mRelatedTabTv.isSelected()) {
                refreshTabs(mRelatedTabTv);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.startTime = System.currentTimeMillis();
        this.reportId = null;
        reportProductViewHistory(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reportProductViewHistory(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (getCurrentFocus() != null) {
                        // The focused view is a direct child of a BaseRecyclerView, so it is an
                        // item in one of the section grids.
                        if (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof BaseRecyclerView) {
                            BaseRecyclerView recyclerView = (BaseRecyclerView) getCurrentFocus().getParent();
                            if (recyclerView != null) {
                                if (recyclerView.getId() == R.id.brv_related_products) {
                                    // Position 4 or more means a row exists above. For example,
                                    // position 6 moves to child 2. On the top row, focus goes to
                                    // the last item of the related 3D grid, then the 3D grid, then
                                    // scenery, then the details area, then the features grid,
                                    // whichever is first non-empty.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    // 处理上面是否还有
                                    if (childAdapterPosition >= 4) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition - 4);
                                        upView.requestFocus();
                                        return true;
                                    }
                                    // The last child is used as the entry point so that focus
                                    // arrives at the bottom of the grid above.
                                    if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        mRelated3dPicsBrv.getChildAt(mRelated3dPicsBrv.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(m3dPicsBrv.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        brvScenery.getChildAt(brvScenery.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    } else if (mFeatureListBrv.getChildCount() > 0) {
                                        mFeatureListBrv.getChildAt(mFeatureListBrv.getChildCount() - 1).requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_related_3d_pics) {
                                    // The same row step as above. From the top row, focus moves to
                                    // the 3D grid, then scenery, then the details area.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    // 处理上面是否还有
                                    if (childAdapterPosition >= 4) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition - 4);
                                        upView.requestFocus();
                                        return true;
                                    }
                                    if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(m3dPicsBrv.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        brvScenery.getChildAt(brvScenery.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_3d_pics) {
                                    // From the top row of the 3D grid, focus moves to scenery and
                                    // then to the details area.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    // 处理上面是否还有
                                    if (childAdapterPosition >= 4) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition - 4);
                                        upView.requestFocus();
                                        return true;
                                    }
                                    if (brvScenery.getChildCount() > 0) {
                                        brvScenery.getChildAt(brvScenery.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_product_package_scenery) {
                                    // From the top row of the scenery grid, focus moves to the
                                    // details area, then the last feature item. Otherwise it moves
                                    // to the header's "more parameters" text with the page
                                    // scrolled to the top.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    // 处理上面是否还有
                                    if (childAdapterPosition >= 4) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition - 4);
                                        upView.requestFocus();
                                        return true;
                                    }
                                    if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        return true;
                                    } else if (mFeatureListBrv.getChildCount() > 0) {
                                        mFeatureListBrv.getChildAt(mFeatureListBrv.getChildCount() - 1).requestFocus();
                                        return true;
                                    } else {
                                        tvMoreProductParams.requestFocus();
                                        // Scrolling to 0 brings the header into view together with
                                        // the newly focused text.
                                        mProductDetailOsv.scrollTo(0, 0);
                                        return true;
                                    }

                                } else if (recyclerView.getId() == R.id.brv_feature_list) {
                                    // From the top row of the feature grid, focus always returns
                                    // to the header, with the page scrolled to the top.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    // 处理上面是否还有
                                    if (childAdapterPosition >= 4) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition - 4);
                                        upView.requestFocus();
                                        return true;
                                    }
                                    tvMoreProductParams.requestFocus();
                                    mProductDetailOsv.scrollTo(0, 0);
                                    return true;
                                }
                            }
                            // Reached when no rule above moved focus, leaving the default focus
                            // search to decide.
                            break;
                        } else if (getCurrentFocus() == tvMoreProductParams || (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof ProductBannerView)) {
                            //已在顶部区域，直接消费按键
                            return true;
                        } else if (isFocusOnTab()) {
                            break;
                        } else if (mDetailContainerLl.getVisibility() == View.VISIBLE) {
                            int top = mDetailContainerLl.getTop();
                            int scroll = mProductDetailOsv.getScrollY() - getResources().getDimensionPixelOffset(R.dimen.dp_110);
                            if (mDetailContainerLl.hasFocus() && scroll < top && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                if (mFeatureListBrv.getChildCount() > 0) {
                                    mFeatureListBrv.getChildAt(mFeatureListBrv.getChildCount() - 1).requestFocus();
                                } else {
                                    tvMoreProductParams.requestFocus();
                                    mProductDetailOsv.scrollTo(0, 0);
                                }
                                return true;
                            }
                            // Scrolls up one step and consumes the key. Focus stays in place, so
                            // repeated presses walk through the long HTML content.
                            mProductDetailOsv.smoothScrollBy(0, getResources().getDimensionPixelOffset(R.dimen.dp_110) * -1);
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (getCurrentFocus() != null) {
                        if (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof BaseRecyclerView) {
                            BaseRecyclerView recyclerView = (BaseRecyclerView) getCurrentFocus().getParent();
                            if (recyclerView != null) {
                                if (recyclerView.getId() == R.id.brv_feature_list) {
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    // A row exists below when position + 4 is at most childCount -
                                    // 1. With 8 children, position 3 moves to 7. Position 4 gives
                                    // 8 > 7, so focus leaves the grid.
                                    if ((childAdapterPosition + 4) <= recyclerView.getChildCount() - 1) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition + 4);
                                        upView.requestFocus();
                                        return true;
                                    } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                        mDetailContainerLl.requestFocus();
                                        //假如是图文详情的就不用管他动画就是普通的scrollTo，否则就有动画的滑动
                                        mProductDetailOsv.scrollTo(0, mDetailContainerLl.getTop());
                                        return true;
                                    } else if (brvScenery.getChildCount() > 0) {
                                        brvScenery.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_product_package_scenery) {
                                    // From the bottom row of the scenery grid, focus goes to the
                                    // related 3D grid, then the 3D grid, then related products.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    if ((childAdapterPosition + 4) <= recyclerView.getChildCount() - 1) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition + 4);
                                        upView.requestFocus();
                                        return true;
                                    } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                        mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (m3dPicsBrv.getChildCount() > 0) {
                                        m3dPicsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_related_3d_pics) {
                                    // From the bottom row of the related 3D grid, focus goes to
                                    // the related-products grid.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    if ((childAdapterPosition + 4) <= recyclerView.getChildCount() - 1) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition + 4);
                                        upView.requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_3d_pics) {
                                    // From the bottom row of the 3D grid, focus goes to the
                                    // related-products grid.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    if ((childAdapterPosition + 4) <= recyclerView.getChildCount() - 1) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition + 4);
                                        upView.requestFocus();
                                        return true;
                                    } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                        mRelatedProductsBrv.getChildAt(0).requestFocus();
                                        return true;
                                    }
                                } else if (recyclerView.getId() == R.id.brv_related_products) {
                                    // Related products is the last grid. From its bottom row the
                                    // key is left to the default handling.
                                    int childAdapterPosition = recyclerView.getChildAdapterPosition(getCurrentFocus());
                                    if ((childAdapterPosition + 4) <= mRelatedProductsBrv.getChildCount() - 1) {
                                        View upView = recyclerView.getChildAt(childAdapterPosition + 4);
                                        upView.requestFocus();
                                        return true;
                                    }
                                    break;
                                }
                            }
                            break;
                        } else if (getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof ProductBannerView || getCurrentFocus() == tvMoreProductParams) {
                            if (mFeatureListBrv.getChildCount() > 0) {
                                mFeatureListBrv.getChildAt(0).requestFocus();
                                return true;
                            } else if (!isFocusOnTab() && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                mDetailContainerLl.requestFocus();
                                //假如是图文详情的就不用管他动画就是普通的scrollTo，否则就有动画的滑动
                                mProductDetailOsv.scrollTo(0, mDetailContainerLl.getTop());
                                return true;
                            } else if (brvScenery.getChildCount() > 0) {
                                brvScenery.getChildAt(0).requestFocus();
                                return true;
                            } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                return true;
                            } else if (m3dPicsBrv.getChildCount() > 0) {
                                m3dPicsBrv.getChildAt(0).requestFocus();
                                return true;
                            } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                mRelatedProductsBrv.getChildAt(0).requestFocus();
                                return true;
                            }
                        } else if (!isFocusOnTab()) {
                            // Bottom edge of the details section, measured in the same coordinates
                            // as the scroll position.
                            int detailAllHeight = mDetailContainerLl.getTop() + mDetailContainerLl.getHeight();
                            // Looks one dp_210 step ahead of the current scroll position to decide
                            // whether the details still extend below.
                            int scroll = mProductDetailOsv.getScrollY() + getResources().getDimensionPixelOffset(R.dimen.dp_210);
                            // While the details area holds focus and its bottom is still beyond
                            // that look-ahead, down scrolls by dp_210 and focus stays in place.
                            if (mDetailContainerLl.hasFocus() && scroll < detailAllHeight && mDetailContainerLl.getVisibility() == View.VISIBLE) {
                                View childView = mProductDetailOsv.getChildAt(0);
                                // The content height equals scroll Y plus the view height once the
                                // scroller reaches its end. Until then, and also when there is no
                                // child, the page scrolls. At the end, focus moves on to the first
                                // non-empty grid below.
                                if (childView == null || childView.getMeasuredHeight() != mProductDetailOsv.getScrollY() + mProductDetailOsv.getHeight()) {
                                    mProductDetailOsv.smoothScrollBy(0, getResources().getDimensionPixelOffset(R.dimen.dp_210));
                                    return true;
                                } else if (brvScenery.getChildCount() > 0) {
                                    brvScenery.getChildAt(0).requestFocus();
                                    return true;
                                } else if (m3dPicsBrv.getChildCount() > 0) {
                                    m3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                    mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                    mRelatedProductsBrv.getChildAt(0).requestFocus();
                                    return true;
                                }
                                // Consumes the key even when no grid below has items, so focus
                                // stays in the details area.
                                return true;
                            } else if (scroll >= detailAllHeight) {
                                if (brvScenery.getChildCount() > 0) {
                                    brvScenery.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                    mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (m3dPicsBrv.getChildCount() > 0) {
                                    m3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                    mRelatedProductsBrv.getChildAt(0).requestFocus();
                                    return true;
                                }
                            } else {
                                // The focus is above the details and not in them, so the feature
                                // grid is tried first and then the lower grids in order.
                                if (mFeatureListBrv.getChildCount() > 0) {
                                    mFeatureListBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (brvScenery.getChildCount() > 0) {
                                    brvScenery.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelated3dPicsBrv.getChildCount() > 0) {
                                    mRelated3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (m3dPicsBrv.getChildCount() > 0) {
                                    m3dPicsBrv.getChildAt(0).requestFocus();
                                    return true;
                                } else if (mRelatedProductsBrv.getChildCount() > 0) {
                                    mRelatedProductsBrv.getChildAt(0).requestFocus();
                                    return true;
                                }
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Fills a rectangle with the focused view's on-screen bounds and then falls
                    // through to the default left handling.
                    Rect currentRectF = new Rect();
                    if (getCurrentFocus() != null) {
                        getCurrentFocus().getGlobalVisibleRect(currentRectF);
                    }
                    break;

            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onLoadData(int actionId, int result, BaseReply data) {
        if (result == 1000) {
            if (data.isSuccess() && data.getRealData() != null) {
                if (actionId == 0) {
                    if (data.getRealData() == null) {
                        loadingDialog.setError("未获取到产品详情");
                    } else {

                        // The cast relies on the action 0 reply carrying a ProductInfo. Fields
                        // held on the wrapper are copied into the detail before any view method
                        // reads them.
                        ProductInfo productInfo = (ProductInfo) data.getRealData();
                        mProductDetail = productInfo.getDetail();
                        mProductDetail.setFirstAttribute(productInfo.getFirstAttribute());
                        mProductDetail.setImageList(productInfo.getImageList());
                        mProductDetail.setTvFlag(productInfo.isTvFlag());
                        mProductDetail.setSynWechtUrl(productInfo.getSynWechtUrl());

                        refreshDataAndViews();
                        refreshTabs(mParamTabTv);

                        // onResume's report returned early because no detail existed yet, so the
                        // first record is started here with a cleared id.
                        reportId = null;
                        reportProductViewHistory(false);

                        loadingDialog.dismiss();
                    }
                }
            } else {
                // The generic network error is shown only when checkError returns false for the
                // reply.
                if (!checkError(data)) {
                    loadingDialog.setError(getString(R.string.common_net_error));
                }
            }
        } else if (result == 1001) {
            loadingDialog.setError(getString(R.string.common_net_error));
        } else if (result == 1002) {
            loadingDialog.dismiss();
        }
    }

    @Event(value = {R.id.tv_tab_param, R.id.tv_tab_feature, R.id.tv_tab_detail, R.id.tv_tab_related,
            R.id.tv_tab_3d, R.id.tv_tab_photo}, type = View.OnFocusChangeListener.class)
    private void tabFocusChange(View view, boolean hasFocus) {

        if (hasFocus) {
            Rect globleRect = new Rect();
            int toScroll = 0;
            if (view.getId() == R.id.tv_tab_param) {
                mParamContainerLl.getGlobalVisibleRect(globleRect);
                toScroll = 0;
            } else if (view.getId() == R.id.tv_tab_detail) {
                mDetailContainerLl.getGlobalVisibleRect(globleRect);
                toScroll = mDetailContainerLl.getTop();
            } else if (view.getId() == R.id.tv_tab_feature) {
                mFeaturesContainerLl.getGlobalVisibleRect(globleRect);
                toScroll = mFeaturesContainerLl.getTop();
            } else if (view.getId() == R.id.tv_tab_3d) {
                m3dContainerLl.getGlobalVisibleRect(globleRect);
                toScroll = m3dContainerLl.getTop();
            } else if (view.getId() == R.id.tv_tab_related) {
                mRelatedContainerLl.getGlobalVisibleRect(globleRect);
                toScroll = mRelatedContainerLl.getTop();
            } else if (view.getId() == R.id.tv_tab_photo) {
                mSceneryPhoto.getGlobalVisibleRect(globleRect);
                toScroll = mSceneryPhoto.getTop();
            }
            // A relative offset is needed for smoothScrollBy. For example, a target top of 1800
            // with scroll Y at 500 scrolls down by 1300; a target above the current position gives
            // a negative value and scrolls up.
            int scrollOffset = toScroll - mProductDetailOsv.getScrollY();

            mProductDetailOsv.smoothScrollBy(0, scrollOffset);
            refreshTabs(view);
        }
    }

    @Event(value = {R.id.tv_tab_param, R.id.tv_tab_feature, R.id.tv_tab_detail, R.id.tv_tab_related,
            R.id.tv_tab_3d, R.id.tv_tab_photo})
    private void tabClicked(View view) {
        Rect globleRect = new Rect();
        int toScroll = 0;
        if (view.getId() == R.id.tv_tab_param) {
            mParamContainerLl.getGlobalVisibleRect(globleRect);
            toScroll = 0;
        } else if (view.getId() == R.id.tv_tab_detail) {
            mDetailContainerLl.getGlobalVisibleRect(globleRect);
            toScroll = mDetailContainerLl.getTop();
        } else if (view.getId() == R.id.tv_tab_feature) {
            mFeaturesContainerLl.getGlobalVisibleRect(globleRect);
            toScroll = mFeaturesContainerLl.getTop();
        } else if (view.getId() == R.id.tv_tab_3d) {
            m3dContainerLl.getGlobalVisibleRect(globleRect);
            toScroll = m3dContainerLl.getTop();
        } else if (view.getId() == R.id.tv_tab_related) {
            mRelatedContainerLl.getGlobalVisibleRect(globleRect);
            toScroll = mRelatedContainerLl.getTop();
        } else if (view.getId() == R.id.tv_tab_photo) {
            mSceneryPhoto.getGlobalVisibleRect(globleRect);
            toScroll = mSceneryPhoto.getTop();
        }
        int scrollOffset = toScroll - mProductDetailOsv.getScrollY();

        mProductDetailOsv.smoothScrollBy(0, scrollOffset);
    }

    /**
     * While a tab holds focus, isClicking is true and every unfocused tab is cleared. Otherwise
     * only the tab whose id matches toFocusView is selected. For example, with focus in the
     * feature grid, refreshTabs(mDetailTabTv) selects the detail tab and clears the other five.
     */
    private void refreshTabs(View toFocusView) {
        boolean isClicking = false;
        if (getCurrentFocus() == mParamTabTv || getCurrentFocus() == mFeatureTabTv || getCurrentFocus() == mDetailTabTv || getCurrentFocus() == m3dTabTv || getCurrentFocus() == mRelatedTabTv || getCurrentFocus() == mTvUserPhoto) {
            isClicking = true;
        }
        //没获取到焦点的就可以直接点击
        if (!mParamTabTv.hasFocus()) {
            mParamTabTv.setSelected(!isClicking && toFocusView.getId() == R.id.tv_tab_param);
        }
        if (!mDetailTabTv.hasFocus()) {
            mDetailTabTv.setSelected(!isClicking && toFocusView.getId() == R.id.tv_tab_detail);
        }
        if (!mFeatureTabTv.hasFocus()) {
            mFeatureTabTv.setSelected(!isClicking && toFocusView.getId() == R.id.tv_tab_feature);
        }
        if (!m3dTabTv.hasFocus()) {
            m3dTabTv.setSelected(!isClicking && toFocusView.getId() == R.id.tv_tab_3d);
        }
        if (!mRelatedTabTv.hasFocus()) {
            mRelatedTabTv.setSelected(!isClicking && toFocusView.getId() == R.id.tv_tab_related);
        }
        if (!mTvUserPhoto.hasFocus()) {
            mTvUserPhoto.setSelected(!isClicking && toFocusView.getId() == R.id.tv_tab_photo);
        }
    }

    private boolean isFocusOnTab() {
        // True only when the focused view sits directly inside the tab row, identified by that
        // container's id.
        return getCurrentFocus() != null && getCurrentFocus().getParent() != null && getCurrentFocus().getParent() instanceof LinearLayout && ((LinearLayout) getCurrentFocus().getParent()).getId() == R.id.ll_product_tab_container;
    }

    @Event(R.id.tv_share_to_wechat)
    private void share2WXChatClick(View view) {

        if (mProductDetail == null) return;

        String path = String.format(Locale.SIMPLIFIED_CHINESE, "/pages/product/detail/index?productId=%s&mdCode=%s&visitStore=%s", getIntent().getStringExtra("PRODUCT_ID"), getIntent().getStringExtra("MD_CODE"), getIntent().getStringExtra("STORE_ID"));
        LogUtils.d("==share product path: " + path);
        WxShareUtil.launchMiniProgram(SynProductDetailActivity.this, "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", path);
    }

    @Event(R.id.tv_more_product_params)
    private void moreProductParam(View view) {
        if (mProductDetail != null) {
            Intent intent = new Intent(this, ProductMoreParamActivity.class);
            intent.putExtra("productInfo", mProductDetail);
            this.startActivity(intent);
        }
    }

    private void refreshDataAndViews() {

        // Sets the platform field on the detail object. The same object is later passed to the
        // history report and to the more-parameter page.
        mProductDetail.setPlatform("8");
        loadingDialog.dismiss();

        // One banner entry per image. An image with main flag "Y" becomes a video entry carrying
        // the product's source type and video id, but only when the product has a video id; if
        // several images carry the flag, each becomes a video entry.
        List<ProductBannerDto> picList = new ArrayList<>();
        if (mProductDetail != null && mProductDetail.getImageList() != null) {
            for (ProductDetail.ProductImgDto dto : mProductDetail.getImageList()) {
                ProductBannerDto dto2 = new ProductBannerDto(dto.getPictureUrl(), false, null, null);
                if ("Y".equals(dto.getPicMainFlag()) && !TextUtils.isEmpty(mProductDetail.getVideoId())) {
                    dto2.setVideo(true);
                    dto2.setSourceType(mProductDetail.getSourceType());
                    dto2.setVideoId(mProductDetail.getVideoId());
                }
                picList.add(dto2);
            }
        }

        // Source type 3 opens SynAliVideoPlayActivity with the video id as VIDEO_URL. Any other
        // type opens AliVideoPlayActivity with id, URL and name, and records a click behaviour.
        mProductBannerView.setOnVideoClickListener(new ProductBannerView.OnVideoClickListener() {
            @Override
            public void startVideo(ProductBannerDto dto) {
                if (mProductDetail == null) return;
                if (dto.getSourceType() == 3) {
                    Intent intent = new Intent(mContext, SynAliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_URL", dto.getVideoId());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(SynProductDetailActivity.this, AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", dto.getVideoId());
                    intent.putExtra("VIDEO_URL", dto.getVideoUrl());
                    intent.putExtra("VIDEO_NAME", mProductDetail.getProductName());
                    startActivity(intent);

                    // A JSONException while building the behaviour record is only printed, so the
                    // video still opens.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("video_id", mProductDetail.getVideoId());
                        params.put("video_name", mProductDetail.getProductName());
                        params.put("item_id", mProductDetail.getId());
                        params.put("item_name", mProductDetail.getProductName());
                        BehaviorUtil.addBehavior("product_video_click", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mProductBannerView.setPicList(picList);

        mShare2WeChatIv.setVisibility(View.VISIBLE);
        mQrCodeIv.setVisibility(View.GONE);

        // The image URL is converted by convertImgUrlZm with the value 80. Glide then loads it as
        // a bitmap, which compressBitmap reduces with 90L into productPosterBmp.
        String picUrl = mProductDetail.getImgPath();
        if (!TextUtils.isEmpty(picUrl)) {
            final String newImageUrl = JSHUtils.convertImgUrlZm(picUrl, 80);
            Glide.with(SynProductDetailActivity.this).asBitmap().load(newImageUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    productPosterBmp = FileUtils.compressBitmap(resource, 90L);
                }
            });
        }

        // Without a synWechtUrl, the share entry is hidden, overriding the VISIBLE set just above.
        if (TextUtils.isEmpty(mProductDetail.getSynWechtUrl())) {
            mQrCodeIv.setVisibility(View.GONE);
            mShare2WeChatIv.setVisibility(View.GONE);
        }

        initPriceView();
        initParamsView();
        initDetailView();
        initFeatureView();
        init3DView();
        initRelateView();

        // After 300 ms, the first tab still visible is focused; tabs hidden by the init methods
        // above are skipped. That focus triggers tabFocusChange, which scrolls to the tab's
        // section and selects the tab.
        mProductDetailOsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mProductTabContainerLl.getChildCount(); i++) {
                    if (mProductTabContainerLl.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mProductTabContainerLl.getChildAt(i).requestFocus();
                        break;
                    }
                }
            }
        }, 300);
    }

    //产品价格信息
    private void initPriceView() {

        mProductNameTv.setText(mProductDetail.getProductName());
        mProductModel.setText(mProductDetail.getItemModel());
        mProductShowPriceTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(getIntent().getStringExtra("PRICE"))) {
            mProductShowPriceTv.setText("暂无价格");
        } else {
            mProductShowPriceTv.setText("¥ " + getIntent().getStringExtra("PRICE"));
        }

    }

    //产品参数
    private void initParamsView() {
        // A non-null first attribute means the first-attribute list is shown in full. Otherwise at
        // most the first six descriptions are shown: 9 descriptions give 6 entries and 4 give all
        // 4.
        mProductParamsBrv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        ArrayList<ProductDetailDescriptionBean> bds = new ArrayList<>();
        if (mProductDetail.getFirstAttribute() != null) {
            bds.addAll(mProductDetail.getFirstAttributes());
        } else {
            if (mProductDetail.getDescriptions().size()>6){
                for (int i = 0; i < 6; i++) {
                    bds.add(mProductDetail.getDescriptions().get(i));
                }
            }else {
                bds.addAll(mProductDetail.getDescriptions());
            }
        }
        // An empty list swaps the grid for the no-data text, so the section itself stays visible.
        if (bds.size() == 0){
            mProductParamsBrv.setVisibility(View.GONE);
            tvProductParamNoData.setVisibility(View.VISIBLE);
        } else {
            tvProductParamNoData.setVisibility(View.GONE);
            mProductParamsBrv.setVisibility(View.VISIBLE);
            mProductParamsBrv.setLayoutManager(new FullyGridLayoutManager(this, 3));
            ProductDetailAdapter adapter = new ProductDetailAdapter(mProductParamsBrv, bds);
            mProductParamsBrv.setAdapter(adapter);
        }
    }

    //图文详情
    private void initDetailView() {
        // Empty content hides both the details section and its tab. That in turn removes the
        // details area from the scroll-to-tab and D-pad logic, which check its visibility.
        if (TextUtils.isEmpty(mProductDetail.getDescrContent())) {
            mDetailContainerLl.setVisibility(View.GONE);
            mDetailTabTv.setVisibility(View.GONE);
        } else {
            String content = mProductDetail.getDescrContent();
            if (!TextUtils.isEmpty(content)) {
                //不加width="100%"可能存在图片变大
                content = content.replaceAll("<img", "<img width=\"100%\"");
                content = content.replaceAll("<IMG", "<img width=\"100%\"");
                // A null base URL loads the HTML string directly, with UTF-8 declared in both the
                // MIME type and the encoding.
                mPicWebView.loadDataWithBaseURL(null, content, "text/html;charset=UTF-8", "UTF-8", null);
            }
        }
    }

    /**
     * Prunes the category, feature and video tree in place, then flattens what remains into one
     * grid. Offline, a video is kept only if its code is non-empty and AliDatabaseManager reports
     * it downloaded; online, any non-empty code is kept. A feature left with no videos is removed,
     * and so is a category left with no features. Because the lists are modified in place, the
     * pruned tree stays on mProductDetail afterwards.
     */
    private void initFeatureView() {
        if (mProductDetail.getTvItemFeatureCategoryList() == null || mProductDetail.getTvItemFeatureCategoryList().size() == 0) {
            mFeatureTabTv.setVisibility(View.GONE);
            mFeaturesContainerLl.setVisibility(View.GONE);
            return;
        }
        if (!JSHUtils.isNetworkConnected(this)) {
            if (mProductDetail.getTvItemFeatureCategoryList() != null) {
                // Loops run from the last index down, so removing an element never shifts an
                // element that has not been visited yet.
                for (int j = mProductDetail.getTvItemFeatureCategoryList().size() - 1; j >= 0; j--) {
                    TvItemFeatureCategory category = mProductDetail.getTvItemFeatureCategoryList().get(j);
                    if (category.getTvItemFeatures() != null && category.getTvItemFeatures().size() > 0) {
                        for (int i = category.getTvItemFeatures().size() - 1; i >= 0; i--) {
                            TvItemFeature feature = category.getTvItemFeatures().get(i);
                            if (feature.getTvItemFeatureVideos() != null && feature.getTvItemFeatureVideos().size() > 0) {
                                for (int k = feature.getTvItemFeatureVideos().size() - 1; k >= 0; k--) {
                                    TvItemFeatureVideo video = feature.getTvItemFeatureVideos().get(k);
                                    if (!TextUtils.isEmpty(video.getVideoCode())) {
                                        // Offline, only videos already stored on the device can
                                        // play, so every other video is dropped.
                                        if (!AliDatabaseManager.getInstance().isVideoDownloaded(video.getVideoCode())) {
                                            feature.getTvItemFeatureVideos().remove(k);
                                        }
                                    } else {
                                        feature.getTvItemFeatureVideos().remove(k);
                                    }
                                }
                            }
                            // A feature whose video list is null or now empty is removed. For
                            // example, a feature with videos coded "" and "x" keeps "x" and
                            // survives, while a feature with no videos is removed.
                            if (feature.getTvItemFeatureVideos() == null || feature.getTvItemFeatureVideos().size() == 0) {
                                category.getTvItemFeatures().remove(i);
                            }
                        }
                    }
                    // A category is removed when its feature list is null or has been emptied by
                    // the pruning above.
                    if (category.getTvItemFeatures() == null || category.getTvItemFeatures().size() == 0) {
                        mProductDetail.getTvItemFeatureCategoryList().remove(j);
                    }
                }
            }
        } else {
            if (mProductDetail.getTvItemFeatureCategoryList() != null) {
                for (int j = mProductDetail.getTvItemFeatureCategoryList().size() - 1; j >= 0; j--) {
                    TvItemFeatureCategory category = mProductDetail.getTvItemFeatureCategoryList().get(j);
                    if (category.getTvItemFeatures() != null && category.getTvItemFeatures().size() > 0) {
                        for (int i = category.getTvItemFeatures().size() - 1; i >= 0; i--) {
                            TvItemFeature feature = category.getTvItemFeatures().get(i);
                            if (feature.getTvItemFeatureVideos() != null && feature.getTvItemFeatureVideos().size() > 0) {
                                for (int k = feature.getTvItemFeatureVideos().size() - 1; k >= 0; k--) {
                                    TvItemFeatureVideo video = feature.getTvItemFeatureVideos().get(k);
                                    // Online, only videos without a code are dropped.
                                    if (TextUtils.isEmpty(video.getVideoCode())) {
                                        feature.getTvItemFeatureVideos().remove(k);
                                    }
                                }
                            }
                            if ((feature.getTvItemFeatureVideos() == null ? 0 : feature.getTvItemFeatureVideos().size()) == 0) {
                                category.getTvItemFeatures().remove(i);
                            }
                        }
                    }
                    if (category.getTvItemFeatures() == null || category.getTvItemFeatures().size() == 0) {
                        mProductDetail.getTvItemFeatureCategoryList().remove(j);
                    }
                }
            }
        }

        // Pruning can empty the whole list, for example offline with nothing downloaded. The
        // section and tab are then hidden after all.
        if (mProductDetail.getTvItemFeatureCategoryList() == null || mProductDetail.getTvItemFeatureCategoryList().size() == 0) {
            mFeatureTabTv.setVisibility(View.GONE);
            mFeaturesContainerLl.setVisibility(View.GONE);
            return;
        } else {
            mFeatureTabTv.setVisibility(View.VISIBLE);
            mFeaturesContainerLl.setVisibility(View.VISIBLE);
        }

        // Four columns with a spacing decoration of (4, 30), matching the four-per-row steps used
        // in dispatchKeyEvent.
        mFeatureListBrv.setLayoutManager(new FullyGridLayoutManager(mContext, 4));
        mFeatureListBrv.addItemDecoration(new VideoGridSpacingDecoration(4, 30));
        ArrayList<TvItemFeatureVideo> videoList = new ArrayList<>();

        // Videos are flattened in category order, then feature order. Every remaining feature has
        // at least one video after pruning.
        for (int i = 0; i < mProductDetail.getTvItemFeatureCategoryList().size(); ++i) {
            TvItemFeatureCategory category = mProductDetail.getTvItemFeatureCategoryList().get(i);
            for (int j = 0; j < category.getTvItemFeatures().size(); ++j) {
                TvItemFeature feature = category.getTvItemFeatures().get(j);
                videoList.addAll(feature.getTvItemFeatureVideos());
            }
        }

        ProductFeatureVideoItemAdapter adapter = new ProductFeatureVideoItemAdapter(mFeatureListBrv, videoList);
        // Same routing as the banner video: source type 3 goes to SynAliVideoPlayActivity,
        // anything else goes to AliVideoPlayActivity with a behaviour record.
        adapter.setOnFeatureItemClickListener(new ProductFeatureVideoItemAdapter.OnFeatureItemClickListener() {
            @Override
            public void onFeatureVideoClick(TvItemFeatureVideo video) {
                if (video.getSourceType() == 3) {
                    Intent intent = new Intent(mContext, SynAliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_URL", video.getVideoCode());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(SynProductDetailActivity.this, AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", video.getVideoCode());
                    intent.putExtra("VIDEO_NAME", video.getVideoTitle());
                    startActivity(intent);

                    JSONObject params = new JSONObject();
                    try {
                        params.put("video_id", video.getVideoCode());
                        params.put("video_name", video.getVideoTitle());
                        // Appending "" turns the id into a string for the record.
                        params.put("item_id", video.getId() + "");
                        params.put("item_name", video.getVideoTitle());
                        BehaviorUtil.addBehavior("product_feature_video_click", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        adapter.setOnItemSelectedListener(onItemSelectedListener);
        mFeatureListBrv.setAdapter(adapter);
    }

    //全景影院和图片模块
    private void init3DView() {
        // The section shows when either 3D list has items. Each grid is then set up or hidden on
        // its own: an empty main list hides only its grid, while an empty related list hides its
        // wrapper.
        mCaseList = mProductDetail.getCaseList();
        if (mCaseList == null || ((mCaseList.getThirdDimensionalItems() == null || mCaseList.getThirdDimensionalItems().size() == 0) && (mCaseList.getRelatedThirdDimensionalItems() == null || mCaseList.getRelatedThirdDimensionalItems().size() == 0))) {
            m3dContainerLl.setVisibility(View.GONE);
            m3dTabTv.setVisibility(View.GONE);
            return;
        }

        m3dContainerLl.setVisibility(View.VISIBLE);
        m3dTabTv.setVisibility(View.VISIBLE);

        if (mCaseList.getThirdDimensionalItems() != null && mCaseList.getThirdDimensionalItems().size() != 0) {
            m3dPicsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
            Product3DPicAdapter pic3DAdapter = new Product3DPicAdapter(m3dPicsBrv, mCaseList.getThirdDimensionalItems());
            pic3DAdapter.setOnItemSelectedListener(onItemSelectedListener);
            pic3DAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    Intent intent = new Intent(SynProductDetailActivity.this, ProductCaseDetailActivity.class);
                    // The clicked position indexes the same list the adapter was built from, so
                    // the case id matches the item shown.
                    intent.putExtra("CASE_ID", mCaseList.getThirdDimensionalItems().get(position).getId());
                    startActivity(intent);
                }
            });
            m3dPicsBrv.setAdapter(pic3DAdapter);
        } else {
            m3dPicsBrv.setVisibility(View.GONE);
        }

        if (mCaseList.getRelatedThirdDimensionalItems() != null && mCaseList.getRelatedThirdDimensionalItems().size() != 0) {
            mRelated3dPicsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
            Product3DPicAdapter pic3DAdapter2 = new Product3DPicAdapter(mRelated3dPicsBrv, mCaseList.getRelatedThirdDimensionalItems());
            pic3DAdapter2.setOnItemSelectedListener(onItemSelectedListener);
            pic3DAdapter2.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                    Intent intent = new Intent(SynProductDetailActivity.this, ProductCaseDetailActivity.class);
                    intent.putExtra("CASE_ID", mCaseList.getRelatedThirdDimensionalItems().get(position).getId());
                    startActivity(intent);
                }
            });
            mRelated3dPicsBrv.setAdapter(pic3DAdapter2);
        } else {
            mRelated3dPicContainerLl.setVisibility(View.GONE);
        }
    }

    //相关推荐
    private void initRelateView() {
        // A missing or empty list hides the section and its tab. Otherwise the four-column grid is
        // filled and shares the centring listener.
        if (mProductDetail.getRelatedProducts() == null || mProductDetail.getRelatedProducts().size() == 0) {
            mRelatedContainerLl.setVisibility(View.GONE);
            mRelatedTabTv.setVisibility(View.GONE);
        } else {
            ArrayList<RelatedProduct> relatedProducts = mProductDetail.getRelatedProducts();
            mRelatedContainerLl.setVisibility(View.VISIBLE);
            mRelatedTabTv.setVisibility(View.VISIBLE);
            RelatedProductAdapter relatedProductAdapter = new RelatedProductAdapter(mRelatedProductsBrv, relatedProducts);
            relatedProductAdapter.setOnItemSelectedListener(onItemSelectedListener);
            mRelatedProductsBrv.setLayoutManager(new FullyGridLayoutManager(this, 4));
            mRelatedProductsBrv.setAdapter(relatedProductAdapter);
            relatedProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {
                }
            });
        }
    }

    private void scrollToCenter(View itemView) {
        // Scrolls the page so the selected item's vertical centre sits at half of dp_540. For
        // example, with dp_540 at 540 px, the centre line is 270, and an item visible from 500 to
        // 700 has centre 600, so the page scrolls down by 330. The visible rectangle is clipped,
        // so a partly hidden item is centred on its visible part.
        if (itemView == null) {
            return;
        }
        Rect rect = new Rect();
        itemView.getGlobalVisibleRect(rect);
        int centerLine = getResources().getDimensionPixelOffset(R.dimen.dp_540) / 2;
        int center = (rect.top + rect.bottom) / 2;
        if (center != centerLine) {
            mProductDetailOsv.smoothScrollBy(0, center - centerLine);
        }
    }

    @Override
    public void onUpShareData(String shareId, String unionId) {
        onUploadShareData(shareId, unionId);
    }

    @Override
    public void onUpShareData(String path) {
        WxShareUploadUtil.upload(this, path, mProductDetail.getProductName(), mProductDetail.getProduCode(), mProductDetail.getProductGroupCode());
    }

    public void onUploadShareData(String shareId, String unionId) {

        Map<String, Object> jsonParam = new HashMap<>();
        jsonParam.put("memberId", Configurations.getMemberId(mContext));
        jsonParam.put("pageSource", TextUtils.isEmpty(unionId) ? "14" : "15");
        jsonParam.put("unionId", TextUtils.isEmpty(unionId) ? Configurations.getMemberId(mContext) : unionId);
        jsonParam.put("accessType", "8");
        jsonParam.put("shareWithName", "商品详情—微信分享-" + mProductDetail.getProductName());
        jsonParam.put("productCode", mProductDetail.getProduCode());
        jsonParam.put("productGroup", mProductDetail.getProductGroupCode());
        jsonParam.put("sourceType", "18");
        jsonParam.put("unionType", TextUtils.isEmpty(unionId) ? "1" : "2");
        //假如没有共享人那就当自己共享！
        jsonParam.put("pageSourceId", TextUtils.isEmpty(unionId) ? Configurations.getMemberId(mContext) : unionId);
        jsonParam.put("shareId", shareId);
        jsonParam.put("sharerType", TextUtils.isEmpty(unionId) ? "1" : "2");

        CommonHttpRequest request = new CommonHttpRequest();
        request.postJsonData(this, null, 888, "https://www.retail-service.example/ylh-cloud-service-user/api/page/retail-customer/share-browse/insert-share-history", Boolean.class, new Gson().toJson(jsonParam));
    }

    private void reportProductViewHistory(boolean end) {
        // Does nothing before the detail loads. On a result of 1000 with data, the callback stores
        // the returned number as reportId, so the next call passes that id along with the end
        // flag.
        if (this.mProductDetail == null) return;
        JSHRequests.insertProductBrowseHistory(this, (actionId, result, data) -> {
            if (result != 1000 || data == null || data.getRealData() == null) return;
            JsonPrimitive p = (JsonPrimitive) data.getRealData();
            this.reportId = p.getAsLong();
        }, 1000, reportId, end, mProductDetail);
    }
}
