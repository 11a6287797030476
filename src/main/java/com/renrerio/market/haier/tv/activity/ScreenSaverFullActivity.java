/*
 * Shows a full-screen screen saver that pages through products passed in the launching Intent, one
 * poster fragment per page, and opens a detail screen when the root view is clicked. The pager
 * holds the product list three times in a row, starts on the middle copy, and jumps back by one
 * copy without animation whenever it settles outside the middle. AutoSlideHandler advances one
 * page every five seconds, and each settle re-arms it from the pager's idle callback.
 * SendKeyHandler, separately, sends a key event on a background thread every five seconds after a
 * ten-second start, until onDestroy clears it.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.FullscreenImageFragment;
import com.renrerio.market.haier.tv.adapter.FullscreenFragmentAdapter;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.utils.FixedSpeedScroller;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.ZoomOutPageTransformer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_screen_saver_full)
public class ScreenSaverFullActivity extends AppCompatActivity {
    @ViewInject(R.id.vp_screen_saver)
    private ViewPager mMainVp;

    /**
     * Products from the "SCREEN_SAVERS" extra; a pager index modulo this list's size gives the
     * product shown on that page.
     */
    private ArrayList<ScreensaverProductBean> mProducts;

    private AutoSlideHandler autoSlideHandler;
    private SendKeyHandler sendKeyHandler;

    /**
     * The only message code SendKeyHandler acts on; onCreate and onDestroy use it to arm and clear
     * the chain.
     */
    private static final int MSG_TYPE_SEND_KEY = 2003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        autoSlideHandler = new AutoSlideHandler(this);
        sendKeyHandler = new SendKeyHandler(this);

        Random random = new Random();
        mProducts = (ArrayList<ScreensaverProductBean>) getIntent().getSerializableExtra("SCREEN_SAVERS");
        FragmentManager fm = getSupportFragmentManager();
        // The three identical loops below give 3N pages for N products, so page i and page i + N
        // show the same product. This lets the pager move up to N pages either way before the wrap
        // jump in the idle callback.
        ArrayList<FullscreenImageFragment> mFragments = new ArrayList<>();
        for (int i=0;i<mProducts.size();i++) {
            FullscreenImageFragment ifs = new FullscreenImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL",""+mProducts.get(i).getPosterImgPath());
            bundle.putSerializable("PRODUCT", mProducts.get(i));
            ifs.setArguments(bundle);
            mFragments.add(ifs);
        }
        for (int i=0;i<mProducts.size();i++) {
            FullscreenImageFragment ifs = new FullscreenImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL",""+mProducts.get(i).getPosterImgPath());
            bundle.putSerializable("PRODUCT", mProducts.get(i));
            ifs.setArguments(bundle);
            mFragments.add(ifs);
        }
        for (int i=0;i<mProducts.size();i++) {
            FullscreenImageFragment ifs = new FullscreenImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("IMAGE_URL",""+mProducts.get(i).getPosterImgPath());
            bundle.putSerializable("PRODUCT", mProducts.get(i));
            ifs.setArguments(bundle);
            mFragments.add(ifs);
        }
        FullscreenFragmentAdapter adapter = new FullscreenFragmentAdapter(fm, mFragments);
        mMainVp.setAdapter(adapter);
        // Keeps three pages on each side attached, so neighbouring posters are ready before an
        // animated slide reaches them.
        mMainVp.setOffscreenPageLimit(3);
        if (mFragments.size()==1) {
            mMainVp.setCurrentItem(0, false);
        }
        else {
            // Starts on the first page of the middle copy, index N, so both directions have a full
            // copy to scroll into.
            mMainVp.setCurrentItem(mProducts.size() , false);
        }

        // Swaps the pager's private scroller by reflection so animated page changes use the fixed
        // duration set below. If the field lookup or assignment throws, the trace is printed and
        // the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField ("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mMainVp.getContext(),new AccelerateDecelerateInterpolator());
            mField.set(mMainVp, mScroller);
            mScroller.setmDuration(1000);//切换速度，越大越慢
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passing true reverses the child drawing order while the zoom-out transform is applied.
        mMainVp.setPageTransformer(true,new ZoomOutPageTransformer());
        mMainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The wrap jump runs only once the pager settles, and only when more than one
                // product exists. With N = 4 (pages 0 to 11), settling on page 8 is past 2N - 1 =
                // 7, so five seconds later it jumps without animation to page 4; settling on page
                // 2 jumps to page 6.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (!(mProducts.size()<=1)) {
                        final int position = mMainVp.getCurrentItem();
                        if (position < mProducts.size()) {
                            mMainVp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMainVp.setCurrentItem(position + mProducts.size(), false);
                                }
                            },1000 * 5);
                        } else if (position > (mProducts.size() * 2 - 1)) {
                            mMainVp.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mMainVp.setCurrentItem(position - mProducts.size(), false);
                                }
                            },1000 * 5);
                        }
                    }

                    // Clearing first leaves at most one pending auto-slide, so each settle
                    // restarts the five-second wait instead of stacking slides.
                    autoSlideHandler.removeMessages(1000);
                    autoSlideHandler.sendEmptyMessageDelayed(1000, 1000 * 5);
                }
            }
        });

        // The first auto-slide; later ones are armed by the idle callback after each settle.
        autoSlideHandler.sendEmptyMessageDelayed(1000, 1000 * 5);

        // The key-event chain starts after ten seconds; SendKeyHandler re-arms itself every five
        // seconds after that.
        sendKeyHandler.removeMessages(MSG_TYPE_SEND_KEY);
        sendKeyHandler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 1000 * 10);
    }

    @Event(R.id.root_view)
    private void productClick(View view) {
        // The modulo maps any of the three copies back to its product, e.g. page 9 with N = 4
        // gives product 1.
        ScreensaverProductBean currentProduct = mProducts.get(mMainVp.getCurrentItem() % mProducts.size());
        // Type 6 products ignore the click and the screen saver stays open.
        if (currentProduct.getType() == 6) {
            return;
        }
        if (currentProduct.getType() == 0) {//product
            Intent intent = new Intent(ScreenSaverFullActivity.this, ProductDetailNewActivity.class);
            intent.putExtra("PRODUCT_ID", currentProduct.getId());
            intent.putExtra("CHANNEL_NAME", "屏幕保护");
            intent.putExtra("PLATFORM", currentProduct.getPlatform());
            startActivity(intent);
        } else if (currentProduct.getType() == 1) {//channel
            Intent intent = new Intent(ScreenSaverFullActivity.this, ChannelDetailActivity.class);
            intent.putExtra("CHANNEL_ID", currentProduct.getId());
            startActivity(intent);
        }
        else if(currentProduct.getType()==4){
            Intent intent = new Intent(ScreenSaverFullActivity.this, NewsDetailActivity.class);
            intent.putExtra("id", currentProduct.getId());
            startActivity(intent);
        }else if(currentProduct.getType()==5){
            if (!TextUtils.isEmpty(currentProduct.getContent())) {
                Intent intent = new Intent(ScreenSaverFullActivity.this, CustomAdDetailActivity.class);
                intent.putExtra("CONTENT", currentProduct.getContent());
                startActivity(intent);
            }
        }
        // Reached for every type except 6, so the screen saver closes even when no detail screen
        // was started, as with an unlisted type or type 5 with empty content.
        finish();
    }

    /**
     * Advances the pager by one animated page per message; holding the activity weakly means a
     * pending message never keeps a destroyed activity alive.
     */
    static class AutoSlideHandler extends Handler {
        private WeakReference<ScreenSaverFullActivity> ref;

        AutoSlideHandler(ScreenSaverFullActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenSaverFullActivity activity = ref.get();
            if (activity != null) {
                if (!(activity.mProducts.size() <= 1)) {
                    // The animated move ends in an idle state, which makes the page-change
                    // listener schedule the next message.
                    activity.mMainVp.setCurrentItem(activity.mMainVp.getCurrentItem() + 1, true);
                }
            }
        }
    }

    /**
     * Each message starts a thread that sends a key event with code 0 and queues the next message
     * five seconds later, so the chain runs until its message is removed.
     */
    static class SendKeyHandler extends Handler {
        private WeakReference<ScreenSaverFullActivity> ref;

        SendKeyHandler(ScreenSaverFullActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScreenSaverFullActivity act = ref.get();
            if (act == null) {
                return;
            }
            if (msg.what == MSG_TYPE_SEND_KEY) {
                // The send runs off the main thread, so the handler's looper never waits on it.
                new Thread() {
                    @Override
                    public void run() {
                        JSHUtils.sendKeyEvent(act.getApplicationContext(), 0);
                    }
                }.start();
                // Removing before re-sending keeps exactly one pending message even if two arrive
                // close together.
                removeMessages(MSG_TYPE_SEND_KEY);
                sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 1000 * 5);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing this message ends the repeating key-event chain when the activity goes away.
        sendKeyHandler.removeMessages(MSG_TYPE_SEND_KEY);
    }
}
