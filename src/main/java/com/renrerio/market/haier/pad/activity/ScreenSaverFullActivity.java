/*
 * Shows the product posters full screen in a ViewPager that loops without end and advances by
 * itself. The fragment list holds the products three times over. Paging starts in the middle copy,
 * and when the pager settles in an outer copy it jumps without animation to the same product in
 * the middle copy. autoSlideHandler moves one page forward 5 seconds after each idle state.
 * handler calls JSHUtils.sendKeyEvent first after 10 seconds, then every 5 seconds.
 */
package com.renrerio.market.haier.pad.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.fragments.FullscreenImageFragment;
import com.renrerio.market.haier.pad.adapter.FullscreenFragmentAdapter;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.utils.FixedSpeedScroller;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.ZoomOutPageTransformer;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_screen_saver_full)
public class ScreenSaverFullActivity extends AutoLayoutActivity {

    private static final int MSG_TYPE_SEND_KEY = 0x7d3;

    @ViewInject(R.id.vp_screen_saver)
    private ViewPager mMainVp;

    private FragmentManager mFragmentManager;
    private ArrayList<FullscreenImageFragment> mFullscreenImageFragments;
    private FullscreenFragmentAdapter mAdapter;

    private ArrayList<ScreensaverProductBean> mProducts;

    private Random random;

    /**
     * Moves one page forward with animation, but only when there is more than one product; message
     * 1000 is posted by the scroll listener and at the end of onCreate.
     */
    private Handler autoSlideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mProducts.size() > 1) {
                mMainVp.setCurrentItem(mMainVp.getCurrentItem() + 1, true);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs the call on a new thread and keeps exactly one repeat queued, 5000 ms
                // apart.
                case MSG_TYPE_SEND_KEY:
                    new Thread() {
                        public void run() {
                            JSHUtils.sendKeyEvent(getApplicationContext(), 0);
                        }
                    }.start();

                    handler.removeMessages(MSG_TYPE_SEND_KEY);
                    handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 5000);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);

        random = new Random();

        // Product list passed by the caller in the SCREEN_SAVERS extra; each entry becomes a page.
        mProducts = (ArrayList<ScreensaverProductBean>) getIntent().getSerializableExtra("SCREEN_SAVERS");

        // 初始化FragmentManager，用于后续viewPageFragment的实现
        mFragmentManager = getSupportFragmentManager();

        // Builds three consecutive copies of the pages: with n products, positions 0..n-1, n..2n-1
        // and 2n..3n-1 show the same products in order. Each fragment gets the poster path as a
        // string ("null" if the path is null) and the product itself.
        mFullscreenImageFragments = new ArrayList<>();
        for (int i = 0; i < mProducts.size(); i++) {
            FullscreenImageFragment fullscreenImageFragment = new FullscreenImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL", mProducts.get(i).getPosterImgPath() + "");
            bundle.putSerializable("PRODUCT", mProducts.get(i));
            fullscreenImageFragment.setArguments(bundle);
            mFullscreenImageFragments.add(fullscreenImageFragment);
        }
        for (int i = 0; i < mProducts.size(); i++) {
            FullscreenImageFragment fullscreenImageFragment = new FullscreenImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL", mProducts.get(i).getPosterImgPath() + "");
            bundle.putSerializable("PRODUCT", mProducts.get(i));
            fullscreenImageFragment.setArguments(bundle);
            mFullscreenImageFragments.add(fullscreenImageFragment);
        }
        for (int i = 0; i < mProducts.size(); i++) {
            FullscreenImageFragment fullscreenImageFragment = new FullscreenImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL", mProducts.get(i).getPosterImgPath() + "");
            bundle.putSerializable("PRODUCT", mProducts.get(i));
            fullscreenImageFragment.setArguments(bundle);
            mFullscreenImageFragments.add(fullscreenImageFragment);
        }
        mAdapter = new FullscreenFragmentAdapter(mFragmentManager, mFullscreenImageFragments);

        mMainVp.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one attached.
        mMainVp.setOffscreenPageLimit(3);

        if (mFullscreenImageFragments.size() == 1) {
            mMainVp.setCurrentItem(0, false);
        } else {
            // Opens on a random product in the middle copy; with 4 products this is position 4 +
            // 0..3, i.e. 4 to 7, leaving room to page either way.
            mMainVp.setCurrentItem(mProducts.size() + random.nextInt(mProducts.size()), false);
        }

        // 思路:将mScoller重新赋值即可
        Field field = null;
        try {
            // Replaces the ViewPager's private mScroller by reflection so page changes use
            // FixedSpeedScroller with a 1000 ms duration. Any exception is ignored and the pager
            // keeps its own scroller.
            field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mMainVp.getContext(),
                    new AccelerateDecelerateInterpolator());
            field.set(mMainVp, scroller);
            scroller.setmDuration(1000);
        } catch (Exception e) {
        }

        // 滑动动画
        mMainVp.setPageTransformer(true, new ZoomOutPageTransformer());

        // 监听无限轮播
        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only an idle pager is handled, so the repositioning never interrupts a scroll in
                // progress.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mProducts.size() > 1) {
                        final int position = mMainVp.getCurrentItem();
                        // With 4 products, idling at position 2 jumps to 6, and idling at 9 (above
                        // 2n-1 = 7) jumps to 5. Both jumps are unanimated and wait 5000 ms, while
                        // positions 4..7 are left alone.
                        if (position < mProducts.size()) {
                            mMainVp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMainVp.setCurrentItem(position + mProducts.size(), false);
                                }
                            }, 5000);
                        } else if (position > mProducts.size() * 2 - 1) {
                            mMainVp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMainVp.setCurrentItem(position - mProducts.size(), false);
                                }
                            }, 5000);
                        }
                    }

                    // Restarts the 5-second auto-advance countdown after every settle, so a manual
                    // swipe delays the next automatic move.
                    autoSlideHandler.removeMessages(1000);
                    autoSlideHandler.sendEmptyMessageDelayed(1000, 5000);
                }
            }
        });

        autoSlideHandler.sendEmptyMessageDelayed(1000, 5000);

        handler.removeMessages(MSG_TYPE_SEND_KEY);
        handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating key call when the activity is destroyed.
        handler.removeMessages(MSG_TYPE_SEND_KEY);
    }

}
