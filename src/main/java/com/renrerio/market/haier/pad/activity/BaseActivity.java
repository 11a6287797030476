/*
 * Base for screens that registers each activity with JSHApplication and runs two main-thread
 * Handler loops. Any key with a nonzero code, and any touch, restarts an inactivity timer whose
 * delay comes from Configurations. When the timer fires, it fetches screensaver products and opens
 * a full or windowed screensaver activity, but only if no input arrived while the request was in
 * flight. From onResume until onDestroy, a second loop sends a KEYCODE_UNKNOWN key event every 10
 * seconds from a worker thread. checkError sends the user back to AuthActivity on certain reply
 * codes. takeScreenShot fills screenCaptBmp with a blurred, shrunk capture for subclasses.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.ScreenSaverBean;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Blur;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.UUID;

public class BaseActivity extends AutoLayoutActivity {

	/**
	 * Holds the result of takeScreenShot. It is null before the first capture and after a failed
	 * one, and each new call recycles the previous bitmap.
	 */
	protected Bitmap screenCaptBmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the anonymous screensaver callback can pass a Context to Configurations.
		mContext = this;
		JSHApplication.mApp.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshScreenSaverTimer();
		// Removing the message first means repeated onResume calls leave one 10-second loop, not
		// several.
		handler.removeMessages(MSG_TYPE_SEND_KEY);
		handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshScreenSaverTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling on pause and stop keeps the screensaver from firing while the screen is
		// hidden. onRestart and onResume arm it again.
		cancelScreenSaverTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelScreenSaverTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(MSG_TYPE_SEND_KEY);
		JSHApplication.mApp.removeActivity(this);
		cancelScreenSaverTimer();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// KEYCODE_UNKNOWN is 0, so the synthetic event sent every 10 seconds never counts as
		// activity and never holds off the screensaver.
		if(event.getKeyCode() != 0){
			refreshScreenSaverTimer();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		refreshScreenSaverTimer();
		return super.dispatchTouchEvent(ev);
	}

	private Handler handler = new Handler(){
		public void handleMessage(Message message) {
			switch (message.what) {
				case MSG_TYPE_SEND_KEY:
					// A new thread is started for each tick, so the send never blocks the main
					// thread.
					new Thread(){
						@Override
						public void run() {
							JSHUtils.sendKeyEvent(getApplicationContext(),KeyEvent.KEYCODE_UNKNOWN);
						}
					}.start();
					handler.removeMessages(MSG_TYPE_SEND_KEY);
					handler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10000);
					break;
			}
		};
	};

	private Context mContext;
	private static final int MSG_TYPE_SEND_KEY = 2003;
	/**
	 * Set to true when the timer fires and cleared by every refresh or cancel. The callback checks
	 * it, so a touch during the fetch suppresses the screensaver.
	 */
	private boolean showScreenSaver;

	public void refreshScreenSaverTimer() {
		showScreenSaverHandler.removeMessages(2001);
		// The delay is read again on every refresh, so a changed setting applies from the next
		// input.
		showScreenSaverHandler.sendEmptyMessageDelayed(2001, Configurations.getShowScreensaverDelay(this));
		showScreenSaver = false;
	}

	public void cancelScreenSaverTimer(){
		showScreenSaver = false;
		showScreenSaverHandler.removeMessages(2001);
		showScreenSaverHandler.removeMessages(2001);
	}

	private Handler showScreenSaverHandler = new Handler(){
		public void handleMessage(android.os.Message message) {
			switch (message.what) {
				case 2001:
					showScreenSaver = true;
					JSHRequests.getScreensaverProducts(mContext, new HttpRequestCallBack() {
						@Override
						public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
							if(reply != null && reply.isSuccess() && showScreenSaver){
								ScreenSaverBean screenSaver = (ScreenSaverBean) reply.getRealData();
								ArrayList<ScreensaverProductBean> products = screenSaver.getProducts();
								// All three must hold: a non-null list, at least one product, and
								// the screensaver enabled in Configurations. Otherwise only a log
								// line is written.
								if(products != null && products.size() > 0 && Configurations.showScreensaver(mContext)){
									Intent intent;
									// showType 0 opens the full-screen version; any other value
									// opens ScreenSaverActivity.
									if(screenSaver.getShowType() == 0){
										intent = new Intent(BaseActivity.this, ScreenSaverFullActivity.class);
									}else {
										intent = new Intent(BaseActivity.this, ScreenSaverActivity.class);
									}
									intent.putExtra("SCREEN_SAVERS", products);
									startActivity(intent);
								}else {
									LogUtils.d("no screen savers");
								}
							}
						}
					}, 0, UUID.randomUUID().toString());

				break;

				default:
				break;
			}
		}
	};

	/**
	 * Every launch, including screensaver launches, registers this activity with
	 * JSHApplication.mApp again, in addition to the registration in onCreate.
	 */
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		JSHApplication.mApp.addActivity(this);
	};

	/**
	 * Codes 1000, 2000 and 3000 clear the stored serial number to "" and reopen AuthActivity with
	 * that code. For example, 3000 gets its own message there. Returns true so the caller can stop
	 * handling the reply.
	 */
	protected boolean checkError(BaseReply reply) {
		boolean flag = false;
		if(reply.getCode() == 1000 || reply.getCode() == 2000 || reply.getCode() == 3000){
			flag = true;
			JSHUtils.showToast(BaseActivity.this, reply.getErrorMsg());
			Configurations.setSerialNumber(BaseActivity.this, "");
			Intent intent = new Intent(BaseActivity.this, AuthActivity.class);
			intent.putExtra("ERROR_INFO", reply.getCode());
			startActivity(intent);
			JSHApplication.mApp.finishAll();
		}
		return flag;
	}

	/**
	 * If the decor view is not laid out yet, its width is 0 and createBitmap throws. The catch
	 * then leaves screenCaptBmp null, and because the old bitmap was already recycled, no capture
	 * remains.
	 */
	protected void takeScreenShot() {
		if(screenCaptBmp != null){
			screenCaptBmp.recycle();
		}
		try {
			View view = getWindow().getDecorView();
			//首先把界面绘制到位图
			Bitmap screenBm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
			Canvas c = new Canvas(screenBm);
			view.draw(c);
			// Shrinks the capture to a quarter in each dimension, for example 1280x800 to 320x200,
			// before blurring, which keeps the blur cheap and the memory use low.
			Bitmap thumb = ThumbnailUtils.extractThumbnail(screenBm, screenBm.getWidth() / 4, screenBm.getHeight() / 4);
			screenBm.recycle();
			view.destroyDrawingCache();
			screenCaptBmp = Blur.doBlur(thumb, 32, true);
		}catch (OutOfMemoryError e){
			e.printStackTrace();
			screenCaptBmp = null;
		}catch (Exception e){
			e.printStackTrace();
			screenCaptBmp = null;
		}
	}
}
