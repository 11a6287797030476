/*
 * Shows a full-screen, auto-rotating poster banner built from the screensaver products passed in
 * the intent, and lets a click open the matching detail screen. initView must run before initData,
 * because initData feeds images to the banner and starts it. The starting slide and the time
 * already spent on it are derived from the wall clock, so that every device showing the same list
 * lands on the same poster. Each banner position indexes straight into mProducts, which the click
 * handler uses to pick the target.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlayBillActivity extends BaseActivity {

    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("HH:mm:ss");
    /**
     * Milliseconds each poster stays on screen in the sync math below; it has to stay equal to the
     * delay given to the banner in initView, or the computed slide drifts from the one actually
     * shown.
     */
    private static final int bannerDuration = 5000;
    private Banner banner;
    private ArrayList<ScreensaverProductBean> mProducts;
    private TextView mTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_bill);
        
        initView();
        initData();
        mTimeTv = findViewById(R.id.tv_time);
    }

    private void initView() {
        banner = findViewById(R.id.banner_play_bill);
        banner = (Banner) findViewById(R.id.banner_play_bill);
        //设置广告样式
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置自动轮播
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
    }

    private void initData() {
        mProducts = (ArrayList<ScreensaverProductBean>) getIntent().getSerializableExtra("SCREEN_SAVERS");
        // Without the product list there is nothing to show, so the activity closes at once.
        if (mProducts == null) {
            finish();
            return;
        }
        if (mProducts != null && mProducts.size() == 1) {
            // A single poster is doubled into two identical entries; the rotation then spans 2 ×
            // 5000 ms, and a click at either position resolves to the same product.
            mProducts.add(mProducts.get(0));
        }
        List<String> images = new ArrayList<>();
        for (int i = 0; i < mProducts.size(); i++) {
            images.add(mProducts.get(i).getPosterImgPath());
        }
        
        banner.setImages(images);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
       long startTime = calendar.getTimeInMillis();

        // 根据当前时间计算轮播所处的位置，使各设备同步播放
        long nowTime = (System.currentTimeMillis() - startTime) % (mProducts.size() * (long) bannerDuration);
        // Example with three products: the cycle is 15000 ms; 47000 ms after startTime gives
        // nowTime 2000, so xIndex is 0 and leftTime is 2000, the milliseconds already spent in
        // that slot.
        int xIndex = (int)(nowTime / bannerDuration);
        int leftTime = (int)(nowTime % bannerDuration);

        // The slot index is offset by one when handed to the banner.
        banner.setStartIndex( xIndex + 1);//设置开始图片位置
        banner.setLeftTime(leftTime);//设置开始图片剩余显示时间
        banner.start();

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                ScreensaverProductBean bean = mProducts.get(i);
                // Type 6 ignores the click and keeps the banner up. A product (type 0) with id 0
                // also returns early without closing. Every other case finishes the activity,
                // including types with no branch here and custom ads with empty content, which
                // launch nothing.
                if (bean.getType() != 6) {
                    if (bean.getType() == 0) { // 产品
                        if (bean.getId() == 0) {
                            return;
                        }
                        Intent intent = new Intent(mContext, ProductDetailNewActivity.class);
                        intent.putExtra("PRODUCT_ID", bean.getId());
                        intent.putExtra("CHANNEL_NAME", "屏幕保护");
                        intent.putExtra("PLATFORM", bean.getPlatform());
                        startActivity(intent);
                    } else if (bean.getType() == 1) { //渠道详情
                        Intent intent = new Intent(mContext, ChannelDetailActivity.class);
                        intent.putExtra("CHANNEL_ID", bean.getId());
                        startActivity(intent);
                    } else if (bean.getType() == 4) { // 新闻详情
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    } else if (bean.getType() == 5) { // 自定义广告详情
                        if (!TextUtils.isEmpty(bean.getContent())) {
                            Intent intent = new Intent(mContext, CustomAdDetailActivity.class);
                            intent.putExtra("CONTENT", bean.getContent());
                            startActivity(intent);
                        }
                    }
                    finish();
                }
            }
        });
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context, Object path) {
            ImageView imageView = new ImageView(context);
            // Posters become focusable, also in touch mode, only when the isTVMode resource is
            // true.
            if (context.getResources().getBoolean(R.bool.isTVMode)) {
                imageView.setFocusable(true);
                imageView.setFocusableInTouchMode(true);
            }
            return imageView;
        }
    }
}
