/*
 * Shows a screen saver with three product tiles that swap posters and drift around the screen
 * until one is tapped. The handler drives everything: each product message takes the next entry
 * from the shared list position, loads that poster into its tile's ImageSwitcher with a random
 * paired animation, and reschedules itself after a random delay. A separate repeating message
 * calls JSHUtils.sendKeyEvent every 10 seconds. onCreate starts the three slots 0, 150 and 250 ms
 * apart, onStop clears all messages and onRestart posts them again. A tap opens the product or
 * channel behind the tapped tile and closes the screen saver.
 */
package com.renrerio.market.haier.pad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.utils.JSHUtils;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_screen_saver)
public class ScreenSaverActivity extends AutoLayoutActivity {

	/**
	 * Message codes for the three tile slots; the handler tells slots apart only by these values.
	 */
	private static final int MSG_TYPE_PRODUCT_0 = 0x7d0;
	private static final int MSG_TYPE_PRODUCT_1 = 0x7d1;
	private static final int MSG_TYPE_PRODUCT_2 = 0x7d2;

	/**
	 * Message code for the repeating JSHUtils.sendKeyEvent call.
	 */
	private static final int MSG_TYPE_SEND_KEY = 0x7d3;

	@ViewInject(R.id.iv_main_bg)
	private ImageView mainBgIv;

	@ViewInject(R.id.fl_product_0)
	private FrameLayout fl0;
	@ViewInject(R.id.fl_product_1)
	private FrameLayout fl1;
	@ViewInject(R.id.fl_product_2)
	private FrameLayout fl2;

	@ViewInject(R.id.is_product_0)
	private ImageSwitcher productIs0;
	@ViewInject(R.id.is_product_1)
	private ImageSwitcher productIs1;
	@ViewInject(R.id.is_product_2)
	private ImageSwitcher productIs2;

	private ArrayList<ScreensaverProductBean> mProducts;
	/**
	 * Shared cursor into mProducts used by all three slots, so neighbouring tiles show different
	 * products; -1 means the first tick yields 0.
	 */
	private int productIndex = -1;

	private Random mRandom;
	/**
	 * Product index each tile currently shows, read by productClick to find what was tapped.
	 */
	private int index0;
	private int index1;
	private int index2;

	/**
	 * inAnims[i] and outAnims[i] are used as a pair, so both arrays must keep the same length and
	 * order, e.g. slide_left_in with slide_right_out.
	 */
	private int[] inAnims = { R.anim.slide_left_in, R.anim.slide_right_in,
			R.anim.slide_top_in, R.anim.slide_bottom_in, R.anim.slide_lt_in,
			R.anim.slide_rt_in, R.anim.slide_lb_in, R.anim.slide_rb_in,
			R.anim.fade_in };
	private int[] outAnims = { R.anim.slide_right_out, R.anim.slide_left_out,
			R.anim.slide_bottom_out, R.anim.slide_top_out, R.anim.slide_rb_out,
			R.anim.slide_lb_out, R.anim.slide_rt_out, R.anim.slide_lt_out,
			R.anim.fade_out };

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_PRODUCT_0:
				// Advances the shared cursor and wraps at the list end; with 4 products, slot 0
				// gets 0, slot 1 gets 1, slot 2 gets 2, and the next tick of any slot gets 3, then
				// wraps to 0.
				productIndex++;
				if (productIndex == mProducts.size()) {
					productIndex = 0;
				}
				index0 = productIndex;

				changeProduct(productIs0, index0);

				// Each slot reschedules itself 5000 to 9999 ms later, so the tiles drift out of
				// step and change at different times.
				handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_0,
						5000 + mRandom.nextInt(5000));

				break;
			case MSG_TYPE_PRODUCT_1:
				productIndex++;
				if (productIndex == mProducts.size()) {
					productIndex = 0;
				}
				index1 = productIndex;

				changeProduct(productIs1, index1);

				handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_1,
						5000 + mRandom.nextInt(5000));

				break;
			case MSG_TYPE_PRODUCT_2:
				productIndex++;
				if (productIndex == mProducts.size()) {
					productIndex = 0;
				}
				index2 = productIndex;

				changeProduct(productIs2, index2);

				handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_2,
						5000 + mRandom.nextInt(5000));

				break;
			case MSG_TYPE_SEND_KEY:
				// Runs the call on a new thread so the main thread does not wait for it.
				new Thread() {
					public void run() {
						JSHUtils.sendKeyEvent(getApplicationContext(), 0);
					}
				}.start();

				// Removing any pending copy first keeps exactly one key message queued, even if
				// onCreate or onRestart also posted one.
				handler.removeMessages(MSG_TYPE_SEND_KEY);
				handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);

				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills the @ViewInject fields, so it must run before any of the views below are used.
		x.view().inject(this);

		Glide.with(this)
				.load(Uri
						.parse("file:///android_asset/images/main_bg.png"))
				.crossFade().skipMemoryCache(true).into(mainBgIv);

		mRandom = new Random();

		// Each switcher needs a factory before its first setImageDrawable, since ViewSwitcher
		// builds its two alternating child views from it; both fill the tile.
		productIs0.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView iv = new ImageView(ScreenSaverActivity.this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(params);
				return iv;
			}
		});
		productIs1.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView iv = new ImageView(ScreenSaverActivity.this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(params);
				return iv;
			}
		});
		productIs2.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				ImageView iv = new ImageView(ScreenSaverActivity.this);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(params);
				return iv;
			}
		});

		// The caller passes the product list in the SCREEN_SAVERS extra; the handler indexes it on
		// the first tick, which comes right after this.
		mProducts = (ArrayList<ScreensaverProductBean>) getIntent()
				.getSerializableExtra("SCREEN_SAVERS");

		// Staggers the first changes by 0, 150 and 250 ms so the three tiles do not switch
		// together.
		handler.sendEmptyMessage(MSG_TYPE_PRODUCT_0);
		handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_1, 150);
		handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_2, 250);

		handler.removeMessages(MSG_TYPE_SEND_KEY);
		handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);

		// Starts an endless drift for tile 0: each move takes 2000 ms to a random offset of 0..259
		// design units down and 0..119 across, scaled to the screen by AutoUtils.
		final ViewPropertyAnimatorCompat animate0 = ViewCompat.animate(fl0);
		animate0.translationY(
				AutoUtils.getPercentHeightSize(mRandom.nextInt(260)))
				.translationX(
						AutoUtils.getPercentWidthSize(mRandom.nextInt(120)))
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(2000)
				.setListener(new ViewPropertyAnimatorListener() {
					@Override
					public void onAnimationStart(View view) {
					}

					@Override
					public void onAnimationEnd(View view) {
						// Picks the next random target when a move ends, so the listener keeps
						// chaining moves until onDestroy clears it.
						animate0.translationY(
								AutoUtils.getPercentHeightSize(mRandom
										.nextInt(260)))
								.translationX(
										AutoUtils
												.getPercentWidthSize(mRandom
														.nextInt(120)))
								.start();
					}

					@Override
					public void onAnimationCancel(View view) {
					}
				}).start();

		// Tile 1 uses a vertical range of -120..139 units, shifted up from tile 0's range.
		final ViewPropertyAnimatorCompat animate1 = ViewCompat.animate(fl1);
		animate1.translationY(
				AutoUtils.getPercentHeightSize(mRandom.nextInt(260) - 120))
				.translationX(
						AutoUtils.getPercentWidthSize(mRandom.nextInt(120)))
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(2000)
				.setListener(new ViewPropertyAnimatorListener() {
					@Override
					public void onAnimationStart(View view) {
					}

					@Override
					public void onAnimationEnd(View view) {
						animate1.translationY(
								AutoUtils.getPercentHeightSize(mRandom
										.nextInt(260) - 120))
								.translationX(
										AutoUtils
												.getPercentWidthSize(mRandom
														.nextInt(120)))
								.start();
					}

					@Override
					public void onAnimationCancel(View view) {
					}
				}).start();

		// Tile 2 uses a vertical range of -240..19 units, shifted up further.
		final ViewPropertyAnimatorCompat animate2 = ViewCompat.animate(fl2);
		animate2.translationY(
				AutoUtils.getPercentHeightSize(mRandom.nextInt(260) - 240))
				.translationX(
						AutoUtils.getPercentWidthSize(mRandom.nextInt(120)))
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setDuration(2000)
				.setListener(new ViewPropertyAnimatorListener() {
					@Override
					public void onAnimationStart(View view) {
					}

					@Override
					public void onAnimationEnd(View view) {
						animate2.translationY(
								AutoUtils.getPercentHeightSize(mRandom
										.nextInt(260) - 240))
								.translationX(
										AutoUtils
												.getPercentWidthSize(mRandom
														.nextInt(120)))
								.start();
					}

					@Override
					public void onAnimationCancel(View view) {
					}
				}).start();

		// Gives tile 0 the initial focus so a key press can select it.
		productIs0.requestFocus();
	}

	/**
	 * Shows product index in the given switcher: one random index picks a matching in/out
	 * animation, then Glide loads the poster as a bitmap and switches to it when it arrives.
	 */
	private void changeProduct(final ImageSwitcher imageSwitcher, int index) {
		// 根据随机数,选择动画
		int i = mRandom.nextInt(inAnims.length);
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				inAnims[i]));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				outAnims[i]));
		Glide.with(this).load(mProducts.get(index).getPosterImgPath())
				.asBitmap().skipMemoryCache(true)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource,
							GlideAnimation<? super Bitmap> glideAnimation) {
						// setImageDrawable puts the image on the switcher's hidden child and shows
						// it, so getCurrentView now returns that child. Its scale type is set on
						// every switch because the two children alternate and one may still hold
						// CENTER_INSIDE from an earlier failure.
						imageSwitcher.setImageDrawable(new BitmapDrawable(
								getResources(), resource));
						((ImageView) imageSwitcher.getCurrentView())
								.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onLoadFailed(Exception e,
							Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
						// If the poster fails to load, the tile shows the built-in default image
						// centred instead of stretched.
						imageSwitcher
								.setImageResource(R.drawable.ic_default_img);
						((ImageView) imageSwitcher.getCurrentView())
								.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					}
				});
	}

	/**
	 * Handles a tap on any of the three switchers by looking up the product that tile last showed.
	 */
	@Event({ R.id.is_product_0, R.id.is_product_1, R.id.is_product_2 })
	private void productClick(View view) {
		int id = 0;
		int type = 0;
		if (view.getId() == R.id.is_product_0) {
			id = mProducts.get(index0).getId();
			type = mProducts.get(index0).getType();
		} else if (view.getId() == R.id.is_product_1) {
			id = mProducts.get(index1).getId();
			type = mProducts.get(index1).getType();
		} else if (view.getId() == R.id.is_product_2) {
			id = mProducts.get(index2).getId();
			type = mProducts.get(index2).getType();
		}
		// Type 0 opens the product detail page with the channel name "屏幕保护", and type 1 opens the
		// channel detail page. Any other type opens nothing, but the screen saver still finishes.
		if (type == 0) {
			Intent intent = new Intent(this, ProductDetailActivity.class);
			intent.putExtra("PRODUCT_ID", id);
			intent.putExtra("CHANNEL_NAME", "屏幕保护");
			startActivity(intent);
		} else if (type == 1) {
			Intent intent = new Intent(this, ChannelDetailActivity.class);
			intent.putExtra("CHANNEL_ID", id);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Clears every pending message so tiles stop changing and the key calls stop while the
	 * activity is not visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		handler.removeMessages(MSG_TYPE_PRODUCT_0);
		handler.removeMessages(MSG_TYPE_PRODUCT_1);
		handler.removeMessages(MSG_TYPE_PRODUCT_2);
		handler.removeMessages(MSG_TYPE_SEND_KEY);
	}

	/**
	 * Resumes the same staggered start as onCreate; productIndex is not reset, so the sequence
	 * continues where it stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		handler.sendEmptyMessage(MSG_TYPE_PRODUCT_0);
		handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_1, 150);
		handler.sendEmptyMessageDelayed(MSG_TYPE_PRODUCT_2, 250);
		handler.removeMessages(MSG_TYPE_SEND_KEY);
		handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);
	}

	/**
	 * Removing each listener before cancel keeps onAnimationEnd from queuing another drift move.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(MSG_TYPE_SEND_KEY);
		ViewCompat.animate(fl0).setListener(null).cancel();
		ViewCompat.animate(fl1).setListener(null).cancel();
		ViewCompat.animate(fl2).setListener(null).cancel();
	}

}
