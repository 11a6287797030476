/*
 * Fetches one product case by the CASE_ID intent extra and renders it: design pictures and the
 * floor plan as image-only HTML in two WebViews, a case link shown as a QR code on TV or as text
 * otherwise, and a list of related products with their summed price. onCreate injects the views,
 * configures both WebViews, sends the request and shows a loading dialog. onLoadData receives the
 * reply, stores it in mCaseDetail and calls refreshDataAndViews, which builds every section from
 * that field. The browser click and the related-product click both read mCaseDetail, so they
 * depend on a successful load.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CaseRelatedProductAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CaseDetail;
import com.renrerio.market.lib.bean.RelatedProduct;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.QrCodeUtils;
import com.renrerio.market.lib.view.FullLinearLayoutManager;
import com.renrerio.market.lib.view.ObservableScrollView;
import com.tencent.smtt.sdk.WebView;

import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_product_case_detail)
public class ProductCaseDetailActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * A fresh random UUID per activity instance, sent along with the detail request.
     */
    private String requestId;

    private CommonLoadingDialog loadingDialog;

    @ViewInject(R.id.wv_design_pics)
    private WebView mDesignPicWv;
    @ViewInject(R.id.ll_design_pics)
    private LinearLayout mDesignPicsLl;
    @ViewInject(R.id.wv_apartment_pics)
    private WebView mApartmentPicWv;
    @ViewInject(R.id.ll_apartment_pic)
    private LinearLayout mApartmentPicLl;
    @ViewInject(R.id.iv_open_browser)
    private ImageView mOpenBrowserIv;
    @ViewInject(R.id.tv_open_browser)
    private TextView mOpenBrowserTv;
    @ViewInject(R.id.ll_related_products)
    private LinearLayout mRelatedProductsLl;
    @ViewInject(R.id.brv_related_products)
    private BaseRecyclerView mRelatedProductBrv;
    @ViewInject(R.id.osv_related_product)
    private ObservableScrollView mRelatedProductOsv;
    @ViewInject(R.id.ll_total_price)
    private LinearLayout mTotalPriceLl;
    @ViewInject(R.id.tv_total_price)
    private TextView mTotalPriceTv;
    private CaseDetail mCaseDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field, so it has to precede any use of the WebViews and
        // containers below.
        x.view().inject(this);
        requestId = UUID.randomUUID().toString();
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Backing out of the dialog closes the screen only after an error was shown;
                // cancelling while it still loads leaves the activity open.
                if (loadingDialog.isErrorMode()) {
                    finish();
                }
            }
        });

        mDesignPicWv.getSettings().setJavaScriptEnabled(true);
        mDesignPicWv.getSettings().setSupportZoom(false);
        mDesignPicWv.getSettings().setBuiltInZoomControls(false);
        mDesignPicWv.getSettings().setUseWideViewPort(true);
        mDesignPicWv.getSettings().setLoadWithOverviewMode(true);
        mDesignPicWv.getSettings().setAllowFileAccess(true);
        mDesignPicWv.getSettings().setDefaultTextEncodingName("UTF-8");
        // 不使用缓存
        mDesignPicWv.getSettings().setCacheMode(2);

        // Same settings as the design-picture view, cache mode included.
        mApartmentPicWv.getSettings().setJavaScriptEnabled(true);
        mApartmentPicWv.getSettings().setSupportZoom(false);
        mApartmentPicWv.getSettings().setBuiltInZoomControls(false);
        mApartmentPicWv.getSettings().setUseWideViewPort(true);
        mApartmentPicWv.getSettings().setLoadWithOverviewMode(true);
        mApartmentPicWv.getSettings().setAllowFileAccess(true);
        mApartmentPicWv.getSettings().setDefaultTextEncodingName("UTF-8");
        mApartmentPicWv.getSettings().setCacheMode(2);

        JSHRequests.getProductCaseDetail(this, this, 0, getIntent().getStringExtra("CASE_ID"), requestId);
        loadingDialog.show();

    }

    @Event(R.id.iv_open_browser)
    private void openBrowserClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Builds the same link the QR code encodes: the case URL plus scanType=1 and the member
        // and sp ids from Configurations. The suffix opens with '?', so the case URL is expected
        // to carry no query of its own.
        Uri content_url = Uri.parse(mCaseDetail.getCaseUrl() + "?scanType=1&memberId=" + Configurations.getMemberId(this) + "&spid=" + Configurations.getSpId(this));
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onLoadData(int requestCode, int state, BaseReply reply) {
        // 1000: 加载完成, 1001: 加载出错, 1002: 请求结束
        if (state == 1000) {
            // A successful reply with data is cast to CaseDetail and rendered before the dialog is
            // dismissed; a failed reply whose error checkError does not handle shows the generic
            // network error.
            if (reply.isSuccess() && reply.getRealData() != null) {
                if (reply.getRealData() != null) {
                    mCaseDetail = (CaseDetail) reply.getRealData();
                    refreshDataAndViews();
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setError("未获取到案例详情");
                }
            } else {
                if (!checkError(reply)) {
                    loadingDialog.setError(getString(R.string.common_net_error));
                }
            }
        } else if (state == 1001) {
            loadingDialog.setError(getString(R.string.common_net_error));
        } else if (state == 1002) {
            // The request-end state dismisses the dialog whatever the earlier state set.
            loadingDialog.dismiss();
        }
    }

    private void refreshDataAndViews() {
        if (mCaseDetail == null) {
            return;
        }
        if (mCaseDetail.getDesignPicUrls() != null && mCaseDetail.getDesignPicUrls().size() > 0) {
            mDesignPicsLl.setVisibility(View.VISIBLE);
            StringBuilder preBuilder = new StringBuilder();
            for (int i = 0; i < mCaseDetail.getDesignPicUrls().size(); i++) {
                // One full-width img tag per URL, in list order; two URLs yield two tags stacked
                // in one page.
                preBuilder.append("<img width=\"100%\" src=\"").append(mCaseDetail.getDesignPicUrls().get(i)).append("\" />");
            }
            mDesignPicWv.loadData(preBuilder.toString(), "text/html;charset=UTF-8", "UTF-8");
        } else {
            mDesignPicsLl.setVisibility(View.GONE);
        }

        // The floor plan follows the same scheme with a single tag, and its block is hidden when
        // the URL is empty or null.
        if (!TextUtils.isEmpty(mCaseDetail.getApartmentPicUrl())) {
            mApartmentPicLl.setVisibility(View.VISIBLE);
            StringBuilder preBuilder = new StringBuilder();
            preBuilder.append("<img width=\"100%\" src=\"").append(mCaseDetail.getApartmentPicUrl()).append("\" />");
            mApartmentPicWv.loadData(preBuilder.toString(), "text/html;charset=UTF-8", "UTF-8");
        } else {
            mApartmentPicLl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCaseDetail.getCaseUrl())) {
            // Both link views are hidden first so that exactly one is shown after the mode check.
            mOpenBrowserIv.setVisibility(View.GONE);
            mOpenBrowserTv.setVisibility(View.GONE);
            if (getResources().getBoolean(R.bool.isTVMode)) {
                mOpenBrowserIv.setVisibility(View.VISIBLE);

                // TV mode encodes the link into a dp_75-square QR image with the launcher icon
                // passed in, and dp_6 as the last argument.
                mOpenBrowserIv.setImageBitmap(QrCodeUtils.createQRImage(mCaseDetail.getCaseUrl() + "?scanType=1&memberId=" + Configurations.getMemberId(this) + "&spid=" + Configurations.getSpId(this), getResources().getDimensionPixelOffset(R.dimen.dp_75), getResources().getDimensionPixelOffset(R.dimen.dp_75), BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_haier), getResources().getDimensionPixelOffset(R.dimen.dp_6)));
            } else {
                mOpenBrowserTv.setVisibility(View.VISIBLE);
            }
        } else {
            mOpenBrowserIv.setVisibility(View.GONE);
            mOpenBrowserTv.setVisibility(View.GONE);
        }

        if (mCaseDetail.getRelatedProducts() != null && mCaseDetail.getRelatedProducts().size() > 0) {
            mRelatedProductsLl.setVisibility(View.VISIBLE);
            // Vertical list inside the ObservableScrollView; scrolling on selection is done on
            // that scroll view by scrollToCenter.
            mRelatedProductBrv.setLayoutManager(new FullLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            CaseRelatedProductAdapter adapter = new CaseRelatedProductAdapter(mRelatedProductBrv, mCaseDetail.getRelatedProducts());
            mRelatedProductBrv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    Intent intent = new Intent(ProductCaseDetailActivity.this, ProductDetailNewActivity.class);
                    // position indexes the same list that fed the adapter, giving the product's
                    // id, name, poster and platform, with a fixed channel label.
                    intent.putExtra("PRODUCT_ID", mCaseDetail.getRelatedProducts().get(position).getId());
                    intent.putExtra("PRODUCT_NAME", mCaseDetail.getRelatedProducts().get(position).getProductName());
                    intent.putExtra("POSTER", mCaseDetail.getRelatedProducts().get(position).getImgPath());
                    intent.putExtra("CHANNEL_NAME", "相关产品");
                    intent.putExtra("PLATFORM", mCaseDetail.getRelatedProducts().get(position).getPlatform());
                    startActivity(intent);
                }
            });
            adapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(RecyclerView parent, View view, int position) {
                    // Each focus change moves the chosen row toward the middle of the screen.
                    scrollToCenter(view);
                }
            });

            double totalPrice = 0d;
            for (int i = 0; i < mCaseDetail.getRelatedProducts().size(); i++) {
                RelatedProduct product = mCaseDetail.getRelatedProducts().get(i);
                double activityPrice = product.getActivityPrice();
                double price = 0.0d;
                // A positive activity price wins over the show price; a price still at or below
                // zero adds nothing. Example: (80, 100) adds 80, (0, 99.5) adds 99.5, (0, 0) adds
                // 0, for a total of 179.5.
                if (activityPrice > 0) {
                    price = activityPrice;
                } else {
                    price = product.getShowPrice();
                }
                if (price <= 0) {
                    totalPrice += 0.0f;
                } else {
                    totalPrice += price;
                }
            }
            // With no positive price at all the total row is hidden rather than showing a zero
            // sum.
            if (totalPrice <= 0) {
                mTotalPriceLl.setVisibility(View.GONE);
            } else {
                mTotalPriceLl.setVisibility(View.VISIBLE);
                mTotalPriceTv.setText("¥" + JSHUtils.parsePrice(totalPrice));
            }
        } else {
            mRelatedProductsLl.setVisibility(View.GONE);
        }
    }

    private void scrollToCenter(View view) {
        if (view == null) {
            return;
        }

        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        // Half of dp_540 is taken as the screen's vertical center, compared against the center of
        // the row's on-screen rectangle.
        int screenCenterY = getResources().getDimensionPixelOffset(R.dimen.dp_540) / 2;
        int currentViewCenterY = (visibleRect.top + visibleRect.bottom) / 2;
        if (currentViewCenterY == screenCenterY) {
            return;
        }
        // The scroll view moves by the difference. Example, if dp_540 is 540 px: center 270; a row
        // spanning 400 to 500 has center 450, so it scrolls down by 180; a row above the center
        // gives a negative, upward scroll.
        mRelatedProductOsv.smoothScrollBy(0, currentViewCenterY - screenCenterY);
    }

}
