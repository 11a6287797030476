/*
 * Shows a full-screen, auto-playing banner of images whose URLs come from the serialized detail
 * list passed in the launching Intent, opening on the Intent's "position" extra. The D-pad left
 * and right keys step through the pages by moving currentIndex and calling setCurrentItem. The
 * page-change listener writes the shown page back into currentIndex, which keeps key navigation in
 * step with auto-play. The same listener shows the previous and next arrows only when a page
 * exists on that side, and updates the "n/total" text.
 */
package com.renrerio.market.haier.tv.activity.casarte;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.index.util.BannerHelper;
import com.renrerio.market.lib.bean.casarte.CasarteLiveDetailResponse;
import com.renrerio.market.lib.utils.JSHUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 卡萨帝 实景图片 图片查看
 */
@ContentView(R.layout.activity_casarte_realistic_image_viewer)
public class CasarteRealisticImageViewerActivity extends BaseActivity {

    @ViewInject(R.id.tv_indicator)
    private TextView mIndicatorTv;

    @ViewInject(R.id.iv_indicator_next)
    private ImageView mNextIndicatorIv;

    @ViewInject(R.id.iv_indicator_previous)
    private ImageView mPreviousIndicatorIv;

    @ViewInject(R.id.banner_images)
    private Banner mImagesBanner;

    /**
     * Filled from the Intent; its size bounds key navigation and is the total shown in the
     * indicator text.
     */
    private ArrayList<CasarteLiveDetailResponse> detailList = new ArrayList<CasarteLiveDetailResponse>();

    //当前位置
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this, new int[]{0xFF541B86, 0xFF171040}));
        // The extra is cast straight to the list type, so it must be an ArrayList of detail items;
        // a missing extra makes addAll throw.
        detailList.addAll((ArrayList<CasarteLiveDetailResponse>) getIntent().getSerializableExtra("detailList"));
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            //图片地址集合
            CasarteLiveDetailResponse data = detailList.get(i);
            imgs.add(data.getUrl());
        }
        // banner 左右键切换图片

        mImagesBanner.setOnKeyListener((v, keyCode, event) -> {
            // Key code 22 is D-pad right: it advances only while currentIndex is below the item
            // count, so with 5 images it stops at 5; the key is consumed even at the end so focus
            // does not leave the banner.
            if (event.getAction() == KeyEvent.ACTION_DOWN && 22 == event.getKeyCode()) {
                if (detailList.size() > 1 && currentIndex < detailList.size()) {
                    currentIndex = currentIndex + 1;
                    mImagesBanner.setCurrentItem(currentIndex);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN && 21 == event.getKeyCode()) {
                // Key code 21 is D-pad left, the mirror case, stopping at 1.
                if (detailList.size() > 1 && currentIndex > 1) {
                    currentIndex = currentIndex - 1;
                    mImagesBanner.setCurrentItem(currentIndex);
                }
                return true;
            }
            return false;
        });

        BannerHelper ban = new BannerHelper();
        ban.inject(mImagesBanner, 0)
                .setBannerStyle(0)  //广告样式
                .setAutoPlay(true)//设置自动轮播
                .setScaleType(ImageView.ScaleType.FIT_CENTER)//设置图片的缩放类型
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps currentIndex one above the zero-based page position, the same
                        // offset the key handler and the initial setCurrentItem use.
                        currentIndex = position + 1;
                        if(detailList.size() < 1){
                            mNextIndicatorIv.setVisibility(View.GONE);
                            mPreviousIndicatorIv.setVisibility(View.GONE);
                        }else{
                            // Next is hidden on the last page and previous on the first; with 4
                            // images, page index 3 shows only the previous arrow.
                            mNextIndicatorIv.setVisibility(position < imgs.size() - 1 ? View.VISIBLE: View.GONE);
                            mPreviousIndicatorIv.setVisibility((position == 0 ? View.GONE : View.VISIBLE));
                        }
                        mIndicatorTv.setText(String.format(Locale.CHINA, "%d/%d", position + 1, detailList.size()));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setImages(imgs)//加载数据
                .build();
        // Set before any page is selected, so a single image shows no next arrow.
        mNextIndicatorIv.setVisibility(imgs.size() > 1 ? View.VISIBLE : View.GONE);

        // Opens on the tapped item: a position extra of 2 gives currentIndex 3 and the text "3/N";
        // a missing extra defaults to the first image.
        currentIndex = getIntent().getIntExtra("position", 0)+1;
        mImagesBanner.setCurrentItem(currentIndex);
        mIndicatorTv.setText(String.format(Locale.CHINA, "%d/%d", getIntent().getIntExtra("position", 0)+1, detailList.size()));
    }
}
