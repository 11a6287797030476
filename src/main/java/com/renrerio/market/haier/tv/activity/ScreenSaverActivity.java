/*
 * Shows a screensaver of three product posters that cycle through a list passed in the starting
 * Intent under "SCREEN_SAVERS", while the frame around each poster drifts to random offsets. One
 * Handler drives the cycle. Three message types each advance a shared position counter, load the
 * next poster into one ImageSwitcher and reschedule themselves; a fourth message sends a key event
 * from a worker thread every ten seconds. Clicking a tile opens a screen chosen by the type of the
 * product that tile last started loading, then closes the screensaver. onStop clears the queued
 * messages, and onRestart queues them again with the same staggered timing as onCreate.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_screen_saver)
public class ScreenSaverActivity extends AppCompatActivity {

    /**
     * Message codes for ChangeProductHandler: each PRODUCT code drives one switcher, and SEND_KEY
     * drives the periodic key event.
     */
    private static final int MSG_TYPE_PRODUCT_0 = 2000;
    private static final int MSG_TYPE_PRODUCT_1 = 2001;
    private static final int MSG_TYPE_PRODUCT_2 = 2002;
    private static final int MSG_TYPE_SEND_KEY = 2003;

    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;

    @ViewInject(R.id.is_product_0)
    private ImageSwitcher productIs0;

    @ViewInject(R.id.is_product_1)
    private ImageSwitcher productIs1;

    @ViewInject(R.id.is_product_2)
    private ImageSwitcher productIs2;

    /**
     * Focus indicators, one per switcher; switcherFocusChange makes visible only the one whose
     * switcher holds focus.
     */
    @ViewInject(R.id.iv_product_0)
    private ImageView focusedIv0;
    @ViewInject(R.id.iv_product_1)
    private ImageView focusedIv1;
    @ViewInject(R.id.iv_product_2)
    private ImageView focusedIv2;

    /**
     * Containers that the drift animations in onCreate translate, moving each switcher together
     * with its focus indicator.
     */
    @ViewInject(R.id.fl_product_0)
    private FrameLayout fl0;
    @ViewInject(R.id.fl_product_1)
    private FrameLayout fl1;
    @ViewInject(R.id.fl_product_2)
    private FrameLayout fl2;

    /**
     * Read from the Intent in onCreate. It must be non-null and hold at least one item before the
     * first product message runs. With an empty list the counter becomes 0, never equals size 0,
     * and get(0) is then called.
     */
    private ArrayList<ScreensaverProductBean> mProducts;
    /**
     * Position shared by all three tiles; it starts at -1 so the first increment gives 0. With 4
     * products, the first three messages give tiles 0, 1 and 2, and the next tick from any tile
     * takes 3, then wraps to 0.
     */
    private int productIndex = -1;

    /**
     * Paired by position with outAnims: changeProduct draws one random i and uses both entries, so
     * both arrays must keep the same length and order. For example, i = 0 slides the new poster in
     * from the left while the old one slides out to the right.
     */
    private int[] inAnims = {
            R.anim.slide_left_in,
            R.anim.slide_right_in,
            R.anim.slide_top_in,
            R.anim.slide_bottom_in,
            R.anim.slide_lt_in,
            R.anim.slide_rt_in,
            R.anim.slide_lb_in,
            R.anim.slide_rb_in,
            R.anim.fade_in};
    private int[] outAnims = {
            R.anim.slide_right_out,
            R.anim.slide_left_out,
            R.anim.slide_bottom_out,
            R.anim.slide_top_out,
            R.anim.slide_rb_out,
            R.anim.slide_lb_out,
            R.anim.slide_rt_out,
            R.anim.slide_lt_out,
            R.anim.fade_out};
    /**
     * Shared source for the animation choice, the 5–10 s switch delays and the drift offsets.
     */
    private Random mRandom;
    private ChangeProductHandler changeProductHandler;
    /**
     * Product position each tile last started loading. It is set before the image arrives, so a
     * click during loading acts on the new product.
     */
    private int index0;
    private int index1;
    private int index2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeProductHandler = new ChangeProductHandler(this);
        // Fills the @ViewInject fields and binds the @Event methods; every view field is null
        // until this runs, so all view setup must come after it.
        x.view().inject(this);
        // The background is decoded from the app assets without using Glide's memory cache.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        JSHUtils.isDateOneBigger();
        Glide.with(this).load(Uri.parse("file:///android_asset/images/iv_welcome.webp"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(mainBgIv);
        mRandom = new Random();

        // An ImageSwitcher needs a factory before setImageDrawable can be used. Each one creates
        // its two child views this way, with the default background showing until a poster loads.
        productIs0.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(ScreenSaverActivity.this);
                imageView.setBackgroundResource(R.drawable.bg_default_img);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });
        productIs1.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(ScreenSaverActivity.this);
                imageView.setBackgroundResource(R.drawable.bg_default_img);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });
        productIs2.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(ScreenSaverActivity.this);
                imageView.setBackgroundResource(R.drawable.bg_default_img);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });


        mProducts = (ArrayList<ScreensaverProductBean>) getIntent().getSerializableExtra("SCREEN_SAVERS");

        // Staggered start: tile 0 now, tile 1 after 150 ms and tile 2 after 250 ms. The tiles take
        // positions 0, 1 and 2 in that order, and their later random delays drift apart.
        changeProductHandler.sendEmptyMessage(MSG_TYPE_PRODUCT_0);
        changeProductHandler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_1, 150);
        changeProductHandler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_2, 250);
        // Removing before sending keeps at most one SEND_KEY pending.
        changeProductHandler.removeMessages(MSG_TYPE_SEND_KEY);
        changeProductHandler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);

        // Drift loop: each frame glides for 2000 ms to a random offset, and onAnimationEnd picks a
        // new target and starts again. Here X falls in [0, dp_60) and Y in [0, dp_130). nextInt
        // needs a positive bound, so these dimensions must stay above zero.
        final ViewPropertyAnimatorCompat animate0 = ViewCompat.animate(fl0);
        animate0.translationY(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_130)))
                .translationX(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_60)))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(2000)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animate0.translationY(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_130)))
                                .translationX(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_60))).start();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }).start();

        final ViewPropertyAnimatorCompat animate1 = ViewCompat.animate(fl1);
        // Same loop for the second frame, with Y shifted up by dp_60. If dp_130 were 130 px and
        // dp_60 were 60 px, Y would fall in [-60, 70).
        animate1.translationY(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_130)) - getResources().getDimensionPixelOffset(R.dimen.dp_60))
                .translationX(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_60)))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(2000)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animate1.translationY(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_130)) - getResources().getDimensionPixelOffset(R.dimen.dp_60))
                                .translationX(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_60))).start();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }).start();

        final ViewPropertyAnimatorCompat animate2 = ViewCompat.animate(fl2);
        // Third frame, with Y shifted up by dp_120, so it drifts mostly above its laid-out
        // position.
        animate2.translationY(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_130)) - getResources().getDimensionPixelOffset(R.dimen.dp_120))
                .translationX(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_60)))
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(2000)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animate2.translationY(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_130)) - getResources().getDimensionPixelOffset(R.dimen.dp_120))
                                .translationX(mRandom.nextInt(getResources().getDimensionPixelOffset(R.dimen.dp_60))).start();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }
                }).start();

        // Starts with focus on tile 0, so one indicator is visible and a remote click has a
        // target.
        productIs0.requestFocus();

    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity reachable.
     * Once the activity has been collected, handleMessage returns without doing anything.
     */
    static class ChangeProductHandler extends Handler {
        private WeakReference<ScreenSaverActivity> ref;

        ChangeProductHandler(ScreenSaverActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ScreenSaverActivity act = ref.get();
            if (act == null) {
                return;
            }
            // Each product case follows the same steps: advance the shared counter, wrap it,
            // record it for its tile, start the load, and reschedule itself.
            switch (msg.what) {
                case MSG_TYPE_PRODUCT_0:
                    act.productIndex++;
                    // The wrap uses == and relies on steps of exactly one. With 3 products, the
                    // counter goes 2 → 3 → 0.
                    if (act.productIndex == act.mProducts.size()) act.productIndex = 0;
                    act.index0 = act.productIndex;
                    act.changeProduct(act.productIs0, act.index0);
                    // The delay is 5000 + [0, 5000), giving 5000–9999 ms, so the three tiles
                    // switch at different moments.
                    sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_0, 5000 + act.mRandom.nextInt(5000));
                    break;

                case MSG_TYPE_PRODUCT_1:
                    act.productIndex++;
                    if (act.productIndex == act.mProducts.size()) act.productIndex = 0;
                    act.index1 = act.productIndex;
                    act.changeProduct(act.productIs1, act.index1);
                    sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_1, 5000 + act.mRandom.nextInt(5000));
                    break;

                case MSG_TYPE_PRODUCT_2:
                    act.productIndex++;
                    if (act.productIndex == act.mProducts.size()) act.productIndex = 0;
                    act.index2 = act.productIndex;
                    act.changeProduct(act.productIs2, act.index2);
                    sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_2, 5000 + act.mRandom.nextInt(5000));
                    break;

                case MSG_TYPE_SEND_KEY:
                    // injects a key event every 10 seconds on a background thread
                    new Thread() {
                        @Override
                        public void run() {
                            // act is captured from handleMessage; the call runs off the main
                            // thread so the handler is not blocked while the event is sent.
                            JSHUtils.sendKeyEvent(act.getApplicationContext(), KeyEvent.KEYCODE_0);
                        }
                    }.start();
                    removeMessages(MSG_TYPE_SEND_KEY);
                    sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);
                    break;
            }
        }
    }

    /**
     * Picks one random index for the paired in/out animations, then loads the product's poster
     * path (passed through convertImgUrlZm with 480) as a bitmap. The switch only happens when the
     * bitmap arrives. On failure the tile keeps its current view and only its scale type changes.
     */
    private void changeProduct(final ImageSwitcher imageSwitcher, final int index) {
        final int i = mRandom.nextInt(inAnims.length);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(ScreenSaverActivity.this, inAnims[i]));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(ScreenSaverActivity.this, outAnims[i]));
        Glide.with(this).asBitmap().load(JSHUtils.convertImgUrlZm(mProducts.get(index).getPosterImgPath(), 480)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ((ImageView) imageSwitcher.getCurrentView()).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // setImageDrawable puts the bitmap on the hidden child and makes it current,
                // running the animations set above. That is why getCurrentView on the next line
                // already returns the new poster.
                imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), resource));
                ((ImageView) imageSwitcher.getCurrentView()).setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
    }

    /**
     * Shared by all three switchers. Every event sets all three indicators and shows only the one
     * matching v while v has focus, so a loss event hides all three.
     */
    @Event(type = View.OnFocusChangeListener.class, value = {R.id.is_product_0, R.id.is_product_1, R.id.is_product_2})
    private void switcherFocusChange(View v, boolean hasFocus) {
        focusedIv0.setVisibility(hasFocus && v.getId() == R.id.is_product_0 ? View.VISIBLE : View.INVISIBLE);
        focusedIv1.setVisibility(hasFocus && v.getId() == R.id.is_product_1 ? View.VISIBLE : View.INVISIBLE);
        focusedIv2.setVisibility(hasFocus && v.getId() == R.id.is_product_2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Reads the product each tile last recorded in index0–index2, then dispatches on its type.
     */
    @Event(value = {R.id.is_product_0, R.id.is_product_1, R.id.is_product_2})
    private void productClick(View v) {

        int id = 0;
        int type = 0;
        String platform = null;
        String content = null;
        if (v.getId() == R.id.is_product_0) {
            id = mProducts.get(index0).getId();
            type = mProducts.get(index0).getType();
            platform = mProducts.get(index0).getPlatform();
            content = mProducts.get(index0).getContent();
        } else if (v.getId() == R.id.is_product_1) {
            id = mProducts.get(index1).getId();
            type = mProducts.get(index1).getType();
            platform = mProducts.get(index1).getPlatform();
            content = mProducts.get(index1).getContent();
        } else if (v.getId() == R.id.is_product_2) {
            id = mProducts.get(index2).getId();
            type = mProducts.get(index2).getType();
            platform = mProducts.get(index2).getPlatform();
            content = mProducts.get(index2).getContent();
        }

        switch (type) {
            // Product detail, labelled with the screensaver channel name and the product's
            // platform.
            case 0: // 内容
                Intent intent1 = new Intent(this, ProductDetailNewActivity.class);
                intent1.putExtra("PRODUCT_ID", id);
                intent1.putExtra("CHANNEL_NAME", "屏幕保护");
                intent1.putExtra("PLATFORM", platform);
                startActivity(intent1);
                break;
            case 1: // 频道
                Intent intent = new Intent(this, ChannelDetailActivity.class);
                intent.putExtra("CHANNEL_ID", id);
                startActivity(intent);
                break;
            case 4: // 新闻
                Intent intent2 = new Intent(this, NewsDetailActivity.class);
                intent2.putExtra("id", id);
                startActivity(intent2);
                break;
            case 5: // 自定义
                // With empty content nothing opens, but the break still reaches finish below, so
                // the screensaver closes anyway.
                if (!TextUtils.isEmpty(content)) {
                    Intent intent3 = new Intent(this, CustomAdDetailActivity.class);
                    intent3.putExtra("CONTENT", content);
                    startActivity(intent3);
                }
                break;
            // Only this type returns before finish, so the screensaver stays open.
            case 6: // nothing
                return;
        }
        // Reached by types 0, 1, 4 and 5, and by any unlisted type, which opens nothing and just
        // closes the screensaver.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        changeProductHandler.removeMessages(MSG_TYPE_PRODUCT_0);
        changeProductHandler.removeMessages(MSG_TYPE_PRODUCT_1);
        changeProductHandler.removeMessages(MSG_TYPE_PRODUCT_2);
        changeProductHandler.removeMessages(MSG_TYPE_SEND_KEY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        changeProductHandler.sendEmptyMessage(MSG_TYPE_PRODUCT_0);
        changeProductHandler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_1, 150);
        changeProductHandler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_2, 250);
        changeProductHandler.removeMessages(MSG_TYPE_SEND_KEY);
        changeProductHandler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        changeProductHandler.removeMessages(MSG_TYPE_SEND_KEY);
        ViewCompat.animate(fl0).setListener(null).cancel();
        ViewCompat.animate(fl1).setListener(null).cancel();
        ViewCompat.animate(fl2).setListener(null).cancel();
    }
}
