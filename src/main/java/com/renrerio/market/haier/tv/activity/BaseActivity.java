/*
 * Base screen for the app's activities. onCreate registers each instance with JSHApplication and
 * ActivityManager, and onDestroy removes it. While the activity is in front, every real key event
 * re-arms a delayed message on ShowScreensaverHandler, and pause, stop and destroy cancel it.
 * Separately, SendKeyHandler posts a KEYCODE_UNKNOWN key every ten seconds, from onResume until
 * onDestroy, and dispatchKeyEvent forwards every key to KeyEventBus. Subclasses also get a reply
 * check that sends the user back to AuthActivity, a loading dialog, and a blurred quarter-size
 * screenshot.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.manager.ActivityManager;
import com.renrerio.market.haier.tv.permission.FloatWindowManager;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.utils.Blur;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class BaseActivity extends AppCompatActivity {

    private SendKeyHandler sendKeyHandler;
    /**
     * Message id for the repeating synthetic key; the screensaver handler uses 2001 instead.
     */
    private static final int MSG_TYPE_SEND_KEY = 2003;

    private ShowScreensaverHandler showScreenSaverHandler;

    protected Context mContext;
    protected String className = this.getClass().getSimpleName();
    /**
     * Static, so every onCreate overwrites it, and it holds the simple name of the most recently
     * created activity, not necessarily this one.
     */
    protected static String TAG;
    public CommonLoadingDialog mLoadingDialog;
    private boolean showScreenSaver;
    /**
     * Blurred capture built by takeScreenShot; it is null until then and after a failed capture.
     */
    protected Bitmap screenCaptBmp;
    //唯一请求id
    private static String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // Both handlers must exist before onResume and dispatchKeyEvent use them, so they are
        // built here, on the thread running onCreate.
        sendKeyHandler = new SendKeyHandler(this);
        showScreenSaverHandler = new ShowScreensaverHandler(this);
        // requestId is static, so each newly created activity replaces the id for all instances.
        requestId = UUID.randomUUID().toString();
        JSHApplication.mApp.addActivity(this);
        mLoadingDialog = new CommonLoadingDialog(this);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The welcome screen never gets the floating window; other screens show it only in pad
        // mode.
        if (!(this instanceof WelcomeActivity)) {
            if (getResources().getBoolean(R.bool.isPadMode)) {
                FloatWindowManager.getInstance().applyOrShowFloatWindow(this);
            }
        }

        showScreenSaver = true;
        refreshScreenSaverTimer();
        // Removing first keeps a single pending key message when the activity resumes again;
        // onPause does not remove it, so the ten-second loop runs until onDestroy.
        sendKeyHandler.removeMessages(MSG_TYPE_SEND_KEY);
        sendKeyHandler.sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The floating window is dismissed only when the whole app has gone to the background, so
        // moving between the app's own activities keeps it.
        if (JSHUtils.isApplicationBroughtToBackground(getApplicationContext())) {
            FloatWindowManager.getInstance().dismissWindow();
        }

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

        if (JSHUtils.isApplicationBroughtToBackground(getApplicationContext())) {
            FloatWindowManager.getInstance().dismissWindow();
        }

        sendKeyHandler.removeMessages(MSG_TYPE_SEND_KEY);

        JSHApplication.mApp.removeActivity(this);
        cancelScreenSaverTimer();

        ActivityManager.getInstance().finishActivity(this);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // SendKeyHandler's periodic key uses KEYCODE_UNKNOWN, so it is excluded here and never
        // restarts the screensaver countdown; all keys still reach KeyEventBus.
        if (event.getKeyCode() != KeyEvent.KEYCODE_UNKNOWN) {
            refreshScreenSaverTimer();
        }
        KeyEventBus.sendKey(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Holds the activity weakly, so a delayed message does not keep a destroyed activity alive;
     * each message sends the key on a new thread, off the handler's thread, and schedules the next
     * one ten seconds later.
     */
    static class SendKeyHandler extends Handler {
        private WeakReference<BaseActivity> ref;

        SendKeyHandler(BaseActivity act) {
            ref = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity act = ref.get();
            if (act == null) {
                return;
            }

            switch (msg.what) {
                case MSG_TYPE_SEND_KEY:
                    new Thread() {
                        @Override
                        public void run() {
                            JSHUtils.sendKeyEvent(act.getApplicationContext(), KeyEvent.KEYCODE_UNKNOWN);
                        }
                    }.start();
                    // Clearing before re-posting keeps at most one message queued, even if
                    // onResume posted one meanwhile.
                    removeMessages(MSG_TYPE_SEND_KEY);
                    sendEmptyMessageDelayed(MSG_TYPE_SEND_KEY, 10 * 1000);
                    break;
            }
        }
    }

    public static class ShowScreensaverHandler extends Handler {
        private WeakReference<BaseActivity> ref;

        public ShowScreensaverHandler(BaseActivity act) {
            this.ref = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
        }

    }

    /**
     * Restarts the countdown instead of stacking timers: the old message is removed and a new one
     * is posted after the delay read from Configurations.
     */
    public void refreshScreenSaverTimer() {
        showScreenSaverHandler.removeMessages(2001);
        showScreenSaverHandler.sendEmptyMessageDelayed(2001, Configurations.getShowScreensaverDelay(this));
    }

    public void cancelScreenSaverTimer() {
        showScreenSaver = false;
        showScreenSaverHandler.removeMessages(2001);
        showScreenSaverHandler.removeMessages(2001);
    }

    public void setShowScreenSaver(boolean showScreenSaver) {
        this.showScreenSaver = showScreenSaver;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Registers the calling activity, not the started one, with the application list again
        // after each start.
        JSHApplication.mApp.addActivity(this);
    }

    protected boolean checkError(BaseReply response) {
        // Codes 1000, 2000 and 3000 log the device out: the stored serial number is cleared,
        // AuthActivity opens with the code under ERROR_INFO, and every activity in the application
        // list is finished; true tells the caller to stop handling the reply.
        if (response.getCode() == 1000 || response.getCode() == 2000 || response.getCode() == 3000) {
            JSHUtils.showToast(response.getErrorMsg());
            Configurations.setSerialNumber(this, "");
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra("ERROR_INFO", response.getCode());
            this.startActivity(intent);
            JSHApplication.mApp.finishAll();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives true only when resCode is 1000 and the reply exists, reports success and carries real
     * data; a null or failed reply gives false.
     */
    public static boolean checkData(int requestCode, int resCode, BaseReply data) {
        return resCode == 1000 && data != null && data.isSuccess() && data.getRealData() != null;
    }

    protected void showMsg(String msg) {
        ToastUtils.showShortToast(msg);
    }

    protected void takeScreenShot() {
        // The previous capture is recycled first, so callers must not keep drawing an earlier
        // screenCaptBmp after calling this.
        if (screenCaptBmp != null) {
            screenCaptBmp.recycle();
        }

        try {
            View view = getWindow().getDecorView();
            // RGB_565 takes two bytes per pixel; a view not yet laid out has zero size,
            // createBitmap throws, and the catch below leaves screenCaptBmp null.
            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            view.draw(c);
            // Shrinking to a quarter each way, for example 1920 by 1080 down to 480 by 270, cuts
            // the pixel count sixteenfold before Blur.doBlur runs on it.
            Bitmap bmp = ThumbnailUtils.extractThumbnail(b, b.getWidth() / 4, b.getHeight() / 4);
            b.recycle();
            view.destroyDrawingCache();
            screenCaptBmp = Blur.doBlur(bmp, 32, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            screenCaptBmp = null;
        } catch (Exception e) {
            e.printStackTrace();
            screenCaptBmp = null;
        }
    }

}
