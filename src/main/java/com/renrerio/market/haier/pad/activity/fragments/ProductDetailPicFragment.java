/*
 * Fills the picture-and-text tab of a product detail page from a ProductDetail passed in the
 * fragment arguments, along with a TYPE that picks the price label. onActivityCreated does all of
 * the setup in one pass: price rows, text sections, HTML content in a WebView, a description list
 * that opens a dialog on a quick tap, a related-products list that opens another detail page, and
 * the QR, video and audio buttons. One pair of up and down arrows serves both the description list
 * and the WebView's scroll container, and each scroll listener recomputes them. The audio player
 * is created on the first audio tap, paused and resumed with the fragment, and stopped on destroy.
 */
package com.renrerio.market.haier.pad.activity.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.BaseActivity;
import com.renrerio.market.haier.pad.activity.ProductDetailActivity;
import com.renrerio.market.haier.pad.adapter.ProductDetailAdapter;
import com.renrerio.market.haier.pad.adapter.RelatedProductAdapter;
import com.renrerio.market.haier.pad.utils.NetPlayer;
import com.renrerio.market.haier.pad.view.ProductDetailDialog;
import com.renrerio.market.haier.pad.view.Share2WXDialog;
import com.renrerio.market.lib.bean.ProductDetail;
import com.renrerio.market.lib.bean.RelatedProduct;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BaseRecyclerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_product_detail_pic)
public class ProductDetailPicFragment extends BaseFragment {
    /**
     * 0 selects the first price label text; any other value selects the activity-price label.
     */
    private int productType;
    private ProductDetail mProductDetail;

    @ViewInject(R.id.tv_product_name)
    private TextView mProductNameTv;

    @ViewInject(R.id.tv_product_show_price)
    private TextView mProductShowPriceTv;

    @ViewInject(R.id.tv_product_show_price_type)
    private TextView mProductShowPriceTypeTv;

    @ViewInject(R.id.tv_product_original_price_title)
    private TextView mProductOriginalPriceTitleTv;

    @ViewInject(R.id.tv_product_original_price)
    private TextView mProductOriginalPriceTv;

    @ViewInject(R.id.tv_product_features)
    private TextView mProductFeatureTv;

    @ViewInject(R.id.tv_after_sale)
    private TextView mAfterSaleTv;

    @ViewInject(R.id.tv_gift_description)
    private TextView mGiftDescription;

    @ViewInject(R.id.tv_active_description)
    private TextView mActiveDescriptionTv;

    @ViewInject(R.id.ll_product_features)
    private LinearLayout mProductFeaturesLl;

    @ViewInject(R.id.ll_after_sale)
    private LinearLayout mAfterSaleLl;

    @ViewInject(R.id.ll_gift_description)
    private LinearLayout mGiftDescriptionLl;

    @ViewInject(R.id.ll_active_description)
    private LinearLayout mActiveDescriptionLl;

    @ViewInject(R.id.ll_qr_code)
    private LinearLayout qrCodeLl;

    @ViewInject(R.id.iv_share_to_wechat)
    private ImageView qrCodeIv;

    @ViewInject(R.id.ll_product_original_price)
    private LinearLayout mProductOriginalPriceLl;

    @ViewInject(R.id.wv_pics)
    private WebView mPicWebView;

    @ViewInject(R.id.rl_product_detail)
    private BaseRecyclerView mProductDetailRl;

    @ViewInject(R.id.ll_product_left)
    private LinearLayout mProductLeftLl;
    @ViewInject(R.id.iv_arrow_up)
    private ImageView arrowUpIv;
    @ViewInject(R.id.iv_arrow_down)
    private ImageView arrowDownIv;

    @ViewInject(R.id.ll_other_description)
    private LinearLayout mOtherDescriptionLl;

    @ViewInject(R.id.sv_web_container)
    private ScrollView mWebContainerSv;

    @ViewInject(R.id.rv_related_products)
    private BaseRecyclerView mRelatedProductsRv;
    @ViewInject(R.id.iv_related_arrow_up)
    private ImageView mRelatedArrowUp;
    @ViewInject(R.id.iv_related_arrow_down)
    private ImageView mRelatedArrowDown;

    @ViewInject(R.id.iv_product_video)
    private ImageView mProductVideoIv;
    @ViewInject(R.id.iv_product_audio)
    private ImageView mProductAudioIv;

    private ProductDetailDialog productDetailDialog;
    /**
     * Time of the last ACTION_DOWN on the description list, used to tell a quick tap from a
     * scroll.
     */
    private long touchStartTime;
    private ArrayList<RelatedProduct> mRelatedProducts;

    private View focusedView;

    private ProductDetailAdapter productDetailAdapter;
    private RelatedProductAdapter mRelatedProductAdapter;
    /**
     * Stays null until audio is first tapped and is set back to null in onDestroy.
     */
    private NetPlayer mNetPlayer;

    private int relatedSelectedPosition;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // No null check follows, so the arguments must hold a non-null PRODUCT.
        mProductDetail = (ProductDetail) getArguments().get("PRODUCT");
        productType = getArguments().getInt("TYPE");

        // Wide viewport together with overview mode fits the loaded HTML to the view width; zoom
        // is turned off.
        mPicWebView.getSettings().setJavaScriptEnabled(true);
        mPicWebView.getSettings().setSupportZoom(false);
        mPicWebView.getSettings().setBuiltInZoomControls(false);
        mPicWebView.getSettings().setUseWideViewPort(true);
        mPicWebView.getSettings().setLoadWithOverviewMode(true);
        mPicWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        focusedView = mPicWebView;

        // Built once from the same descriptions list the adapter shows, and shown by the quick-tap
        // check below.
        productDetailDialog = new ProductDetailDialog((BaseActivity)getActivity(), mProductDetail.getDescriptions());

        // The list itself takes focus before its items, the reverse of the related-products list
        // further down.
        mProductDetailRl.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mProductDetailRl.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL ,false));
        // The arrows are recomputed only when scrolling settles, not on every scroll frame.
        mProductDetailRl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    setCursorVisible(mProductDetailRl);
                }
            }
        });

        productDetailAdapter = new ProductDetailAdapter(mProductDetailRl, mProductDetail.getDescriptions());
        mProductDetailRl.setAdapter(productDetailAdapter);

        // A press shorter than 100 ms counts as a tap: down at t and up at t+80 opens the dialog,
        // while up at t+150 does not; returning false leaves scrolling to the list.
        mProductDetailRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartTime = System.currentTimeMillis();
                }

                if(MotionEvent.ACTION_UP == event.getAction()){
                    if(System.currentTimeMillis() - touchStartTime < 100) {
                        productDetailDialog.show();
                    }
                }

                return false;
            }
        });

        // The listener sits on the view tree observer, so any scroll in the tree recomputes the
        // arrows for the WebView container.
        mWebContainerSv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                setCursorVisible(mPicWebView);
            }
        });

        String content = mProductDetail.getDescrContent();
        if(!TextUtils.isEmpty(content)){
            // Turns escaped markup back into HTML; "&amp;" is removed, not turned into "&".
            content = content.replaceAll("&amp;", "").replaceAll("&quot;", "\"").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            // Forces every image to full width, e.g. "&lt;img src=a&gt;" becomes "<img
            // width="100%" src=a>"; the uppercase tag is rewritten in lowercase too.
            content = content.replaceAll("<img", "<img width=\"100%\"");
            content = content.replaceAll("<IMG", "<img width=\"100%\"");
            mPicWebView.loadData(content, "text/html;charset=UTF-8", "UTF-8");
        }

        // A show price of 0 hides both the price and its label.
        if(mProductDetail.getShowPrice() == 0){
            mProductShowPriceTv.setVisibility(View.GONE);
            mProductShowPriceTypeTv.setVisibility(View.GONE);
        }else {
            mProductShowPriceTv.setText("￥" + JSHUtils.parsePrice(mProductDetail.getShowPrice()));
            mProductShowPriceTypeTv.setText(productType == 0?"现价：":"活动价");
        }

        mProductOriginalPriceTv.setText(JSHUtils.parsePrice(mProductDetail.getOriginalPrice()));
        // setFlags replaces the paint flags with anti-aliasing plus strike-through, crossing out
        // both the title and the value.
        mProductOriginalPriceTitleTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        mProductOriginalPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The crossed-out row appears only when the original price is higher, e.g. 3999 against
        // 2999; an equal or lower original price hides it.
        if(mProductDetail.getOriginalPrice() > mProductDetail.getShowPrice()){
            mProductOriginalPriceLl.setVisibility(View.VISIBLE);
        }else{
            mProductOriginalPriceLl.setVisibility(View.GONE);
        }

        mProductNameTv.setText(mProductDetail.getProductName());

        // The whole section is hidden when all four texts are empty; otherwise each non-empty text
        // shows its own row, trimmed, and the empty rows are left as they are.
        if(TextUtils.isEmpty(mProductDetail.getFeatures()) && TextUtils.isEmpty(mProductDetail.getAfterService()) && TextUtils.isEmpty(mProductDetail.getGiveaway()) && TextUtils.isEmpty(mProductDetail.getDescription())){
            mOtherDescriptionLl.setVisibility(View.GONE);
        }else{
            mOtherDescriptionLl.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mProductDetail.getFeatures())){
                mProductFeaturesLl.setVisibility(View.VISIBLE);
                mProductFeatureTv.setText(mProductDetail.getFeatures().trim());
            }

            if(!TextUtils.isEmpty(mProductDetail.getAfterService())){
                mAfterSaleLl.setVisibility(View.VISIBLE);
                mAfterSaleTv.setText(mProductDetail.getAfterService().trim());
            }

            if(!TextUtils.isEmpty(mProductDetail.getGiveaway())){
                mGiftDescriptionLl.setVisibility(View.VISIBLE);
                mGiftDescription.setText(mProductDetail.getGiveaway().trim());
            }

            if(!TextUtils.isEmpty(mProductDetail.getDescription())){
                mActiveDescriptionLl.setVisibility(View.VISIBLE);
                mActiveDescriptionTv.setText(mProductDetail.getDescription().trim());
            }
        }

        // A private copy, so a null related-products list is treated as empty.
        mRelatedProducts = new ArrayList<>();
        if(mProductDetail.getRelatedProducts() != null){
            mRelatedProducts.addAll(mProductDetail.getRelatedProducts());
        }

        // Initial guess before layout: with more than two items the down arrow shows; the delayed
        // check below corrects both arrows.
        mRelatedArrowUp.setVisibility(View.GONE);
        if(mRelatedProducts.size() > 2){
            mRelatedArrowDown.setVisibility(View.VISIBLE);
        }

        // Items get focus before the list, so focus moves straight to a related product.
        mRelatedProductsRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);//子类控件优先获取焦点
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL ,false);
        mRelatedProductsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    setRelatedArrowVisibility(manager);
                }
            }
        });
        mRelatedProductsRv.setLayoutManager(manager);
        mRelatedProductAdapter = new RelatedProductAdapter(mRelatedProductsRv, mRelatedProducts);
        mRelatedProductsRv.setAdapter(mRelatedProductAdapter);

        // Waits 150 ms so the list has laid out; before layout the manager reports -1 for the
        // visible positions.
        mRelatedProductsRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRelatedArrowVisibility(manager);
            }
        }, 150);

        mRelatedProductAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

                // Opens a new detail screen for the tapped related product, labelling its channel
                // as related products.
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("PRODUCT_ID", mRelatedProducts.get(position).getId());
                intent.putExtra("PRODUCT_NAME", mRelatedProducts.get(position).getProductName());
                intent.putExtra("CHANNEL_NAME", "相关产品");
                startActivity(intent);
            }
        });

        // The share button row shows only when a QR code value exists; share2WXChatClick passes
        // that value to the dialog.
        if(TextUtils.isEmpty(mProductDetail.getQrCode())){
            qrCodeLl.setVisibility(View.GONE);
        }else{
            qrCodeLl.setVisibility(View.VISIBLE);
        }

        mProductVideoIv.setVisibility(TextUtils.isEmpty(mProductDetail.getVideoId())?View.GONE:View.VISIBLE);
        mProductAudioIv.setVisibility(TextUtils.isEmpty(mProductDetail.getAudioUrl())?View.GONE:View.VISIBLE);
    }

    /**
     * Video is handed to the host activity, which must be a ProductDetailActivity. Audio creates
     * the player on the first tap; that same tap then goes on to the play/pause toggle, which
     * swaps the icon to match.
     */
    @Event({R.id.iv_product_video, R.id.iv_product_audio})
    private void videoAudioClicked(View v){
        if(v.getId() == R.id.iv_product_video){
            ((ProductDetailActivity)getActivity()).showVideoFragment();
        }else{
            if(mNetPlayer == null) {
                mNetPlayer = new NetPlayer();
                mNetPlayer.playUrl(mProductDetail.getAudioUrl(), true);
                mProductAudioIv.setImageResource(R.drawable.product_audio_playing_bg);
            }

            if(!mNetPlayer.isPlaying()){
                mNetPlayer.play();
                mProductAudioIv.setImageResource(R.drawable.product_audio_playing_bg);
            }else{
                mNetPlayer.pause();
                mProductAudioIv.setImageResource(R.drawable.product_audio_bg);
            }
        }
    }

    @Event(R.id.iv_share_to_wechat)
    private void share2WXChatClick(View v){
        Share2WXDialog dlg = new Share2WXDialog(getActivity(), mProductDetail.getProductName(), mProductDetail.getQrCode());
        dlg.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any existing player is resumed here, whether or not it was playing before the pause.
        if(mNetPlayer != null){
            mNetPlayer.play();
            mProductAudioIv.setImageResource(R.drawable.product_audio_playing_bg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(mNetPlayer != null){
            mNetPlayer.pause();
            mProductAudioIv.setImageResource(R.drawable.product_audio_bg);
        }
    }

    /**
     * 释放media
     * */
    @Override
    public void onDestroy() {
        // Stops the player and drops it, so a later audio tap would create a new one.
        super.onDestroy();
        if(mNetPlayer != null){
            mNetPlayer.stop();
            mProductAudioIv.setImageResource(R.drawable.product_audio_bg);
            mNetPlayer = null;
        }
    }

    @Override
    public boolean onKey(KeyEvent keyEvent, int keyCode) {
        return false;
    }

    /**
     * 导航按钮显示/隐藏
     * */
    private void setCursorVisible(View focusedView){
        if(focusedView == mProductDetailRl){
            // Guards against being called before an adapter is set.
            if(mProductDetailRl.getAdapter() == null){
                return ;
            }
            int visibility = mProductDetailRl.computeVerticalScrollOffset() == 0?View.INVISIBLE:View.VISIBLE;
            arrowUpIv.setVisibility(visibility);

            visibility = ((LinearLayoutManager)mProductDetailRl.getLayoutManager()).findLastCompletelyVisibleItemPosition() == mProductDetailRl.getAdapter().getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE;
            arrowDownIv.setVisibility(visibility);
        }else if(focusedView == mPicWebView) {
            int visibility = mWebContainerSv.getScrollY() == 0?View.INVISIBLE:View.VISIBLE;
            arrowUpIv.setVisibility(visibility);

            visibility = mWebContainerSv.getScrollY() + mWebContainerSv.getHeight() == mWebContainerSv.getChildAt(0).getMeasuredHeight() ?View.INVISIBLE:View.VISIBLE;
            arrowDownIv.setVisibility(visibility);
        }
    }

    /**
     * With five related items and items 0-1 fully visible, up is hidden and down is shown; with
     * items 3-4 visible, up is shown and down is hidden.
     */
    private void setRelatedArrowVisibility(LinearLayoutManager manager){
        final int firstPosition = manager.findFirstCompletelyVisibleItemPosition();
        final int lastPosition = manager.findLastCompletelyVisibleItemPosition();

        if(firstPosition != 0){
            mRelatedArrowUp.setVisibility(View.VISIBLE);
        }else{
            mRelatedArrowUp.setVisibility(View.GONE);
        }

        if(lastPosition != mRelatedProductAdapter.getItemCount()-1){
            mRelatedArrowDown.setVisibility(View.VISIBLE);
        }else{
            mRelatedArrowDown.setVisibility(View.GONE);
        }
    }
}
