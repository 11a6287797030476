/*
 * Shows product images and videos in an auto-advancing pager with one indicator dot per item.
 * setPicList copies the list, rebuilds the dots, creates a new adapter, starts on page 1 and
 * starts auto play, and the adapter reports page changes back to light the matching dot. A single
 * Runnable posted on a WeakHandler advances the pager every 5 seconds and wraps at the edge pages,
 * and touches pause it until release. Clicking the frame starts the current item's video through
 * the listener when the item has a video id or url.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.ProductDetailBannerAdapter;
import com.renrerio.market.haier.tv.adapter.base.BaseBannerAdapter;
import com.renrerio.market.haier.tv.bean.ProductBannerDto;
import com.youth.banner.WeakHandler;
import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情 图片广告轮播view
 *
 */
public class ProductBannerView extends LinearLayout {

    private BannerViewPager mViewPagerProductPoster;
    private LinearLayout mLyProductBannerGuide;

    private ProductDetailBannerAdapter adapter;
    /**
     * Runs the auto play task; startAutoPlay removes pending posts first, so at most one run is
     * queued.
     */
    private WeakHandler weakHandler = new WeakHandler();

    private List<ProductBannerDto> picList = new ArrayList<>();

    /**
     * Pages 0 and size-1 are wrap points: the pager jumps without animation to size-2 or 1 and the
     * task reruns at once. Any other page moves forward with animation, and the task repeats after
     * 5000 ms. Example with 5 entries: page 4 jumps to 1, then page 1 scrolls to 2 five seconds
     * later.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                if (adapter.getCurrentPosition() == 0) {
                    mViewPagerProductPoster.setCurrentItem(adapter.getDataList().size() - 2, false);
                    weakHandler.post(task);
                } else if (adapter.getCurrentPosition() == adapter.getDataList().size() - 1) {
                    mViewPagerProductPoster.setCurrentItem(1, false);
                    weakHandler.post(task);
                } else {
                    mViewPagerProductPoster.setCurrentItem(adapter.getCurrentPosition() + 1);
                    weakHandler.postDelayed(task, 5000);
                }
            }
        }
    };
    private ProductBannerView.OnVideoClickListener onVideoClickListener;

    public ProductBannerView(Context context) {
        super(context);
        initView();
    }

    public ProductBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Touch down pauses auto play, and up, cancel or outside restart the full 5 second wait; the
     * event is then dispatched normally in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int eventAction = motionEvent.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    private void initView() {
        setBackgroundResource(R.drawable.product_detail_poster_bg);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ly_product_banner_guide, this);
        mViewPagerProductPoster = view.findViewById(R.id.view_pager_product_poster);
        mLyProductBannerGuide = view.findViewById(R.id.ly_product_banner_guide);

        FrameLayout fy_product_banner = view.findViewById(R.id.fy_product_banner);
        fy_product_banner.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The highlighted background applies only when the frame is focused in TV
                    // mode; losing focus or non-TV mode restores the default background.
                    if (getResources().getBoolean(R.bool.isTVMode)) {
                        ProductBannerView.this.setBackgroundResource(R.drawable.item_product_banner_selector);
                        return;
                    }
                }
                ProductBannerView.this.setBackgroundResource(R.drawable.product_detail_poster_bg);
            }
        });
        fy_product_banner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens before setPicList creates an adapter. A video starts only if a
                // listener is set, the item is a video and it has an id or a url.
                if (adapter != null) {
                    ProductBannerDto productBannerDto = (ProductBannerDto) adapter.getDataList().get(adapter.getCurrentPosition());
                    if (onVideoClickListener != null && productBannerDto.isVideo()) {
                        if (productBannerDto.getVideoId() != null || productBannerDto.getVideoUrl() != null) {
                            onVideoClickListener.startVideo(productBannerDto);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the shown items; the caller's list is copied into picList, and the adapter is
     * handed the caller's list.
     */
    public void setPicList(List<ProductBannerDto> productBannerDtoList) {
        this.picList.clear();
        this.picList.addAll(productBannerDtoList);
        int bannerCount = productBannerDtoList.size();
        mLyProductBannerGuide.removeAllViews();
        for (int i = 0; i < bannerCount; i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every dot but the first gets a 10 px left margin; the dots have no image and show
            // only the background that selectGuide sets.
            layoutParams.leftMargin = i == 0 ? 0 : 10;
            imageView.setLayoutParams(layoutParams);
            mLyProductBannerGuide.addView(imageView, i);
        }
        // The current onVideoClickListener is passed here, so setOnVideoClickListener must be
        // called before setPicList for the adapter to receive it.
        adapter = new ProductDetailBannerAdapter(getContext(), productBannerDtoList, mViewPagerProductPoster, onVideoClickListener);
        adapter.setOnPageSelectListener(new BaseBannerAdapter.OnPageSelectListener() {
            @Override
            public void selectPosition(int position) {
                // Maps a pager position to a dot index; for example, with 3 dots, position 4
                // lights dot 1.
                position = position % mLyProductBannerGuide.getChildCount();
                selectGuide(position);
            }
        });
        mViewPagerProductPoster.setAdapter(adapter);
        // Page 1 is the first non-edge page for the task, and dot 0 is lit to match it.
        mViewPagerProductPoster.setCurrentItem(1, false);
        selectGuide(0);
        startAutoPlay();
    }

    /**
     * Greys every dot, then whitens the one at position if it exists, so an out-of-range index
     * leaves all dots grey.
     */
    private void selectGuide(int position) {
        for (int i = 0; i < mLyProductBannerGuide.getChildCount(); i++) {
            mLyProductBannerGuide.getChildAt(i).setBackgroundResource(R.drawable.img_circle_gray);
        }
        if (mLyProductBannerGuide.getChildAt(position) != null) {
            mLyProductBannerGuide.getChildAt(position).setBackgroundResource(R.drawable.img_circle_white);
        }
    }


    public ProductDetailBannerAdapter getAdapter() {
        return adapter;
    }

    public List<ProductBannerDto> getPicList() {
        // Returns the internal list itself, so any change the caller makes alters it.
        return picList;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    /**
     * Cancels any pending run before scheduling the next one 5000 ms out.
     */
    public void startAutoPlay() {
        weakHandler.removeCallbacks(task);
        weakHandler.postDelayed(task, 5000);
    }

    public void stopAutoPlay() {
        weakHandler.removeCallbacks(task);
    }

    public interface OnVideoClickListener {
        void startVideo(ProductBannerDto videoUrl);
    }
}
