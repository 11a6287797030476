/*
 * A one-pixel, non-touchable activity that VrBaseWebViewActivity starts for certain messages: it
 * dispatches its extras as a Message, may close at once, and otherwise waits for a result from
 * another app and returns it to its caller. Lifecycle events are reported to VrCore, and a local
 * broadcast receiver lets other code close it. It finishes when a result arrives, when the intent
 * asks for forceClose, or when it resumes after having been paused.
 */
package com.cydetec.common.vr.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydetec.common.vr.bridge.MessageHandler.MessageCallback;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.util.MessageFactory;
import com.calroto.vr.R;

/**
 * 此界面用来弹出其他应用，并且等待返回
 */

public class VrActivityForResult extends Activity {

    /**
     * Forwards only messages whose what is 200031, wrapped as the value extra of a local broadcast
     * on WebViewServer.ACTION with key 200034; all other messages are ignored.
     */
    private static class ResultForwarder implements MessageCallback {
        @Override
        public void onMessage(Message data) {
            if (data != null && 200031 == data.what) {
                Intent intent = new Intent(WebViewServer.ACTION);
                intent.putExtra("key", 200034);
                intent.putExtra("value", data);
                LocalBroadcastManager
                        .getInstance(VrCore.getApplicationContext())
                        .sendBroadcast(intent);
            }
        }
    }

    public static final String ACTION_CLOSE = "ON_VR_ACTIVITY_FOR_RESULT_CLOSE";
    /**
     * Set in onPause and cleared in onCreate, onNewIntent and onResume, so onResume can tell a
     * return from another screen from the first resume.
     */
    private boolean isPaused;
    private boolean isFinishing;

    private BroadcastReceiver mReceiver;

    private void registerCloseReceiver() {
        // Registers once per instance and only when VrCore has an application context; onDestroy
        // unregisters under the same conditions.
        if (mReceiver == null && VrCore.getApplicationContext() != null) {
            mReceiver = new ResultCloseReceiver(this);
            LocalBroadcastManager
                    .getInstance(VrCore.getApplicationContext())
                    .registerReceiver(mReceiver, new IntentFilter(ACTION_CLOSE));
        }
    }

    private void setOrientationSafely(int mode) {
        // On API level 26 no orientation is requested at all; on other levels a
        // NumberFormatException from the request is logged and ignored.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(mode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void processIntent() {
        VrCore.updateOrientation(getResources().getConfiguration().orientation);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            // These are the keys written by VrBaseWebViewActivity.dispatchMessage; missing ones
            // read as 0 and false.
            int what = data.getInt("what");
            boolean forceClose = data.getBoolean("forceClose");

            Message message = MessageFactory.obtain(what);
            // The whole extras bundle becomes the message data, so handlers see the same keys the
            // launcher put in.
            message.setData(data);
            MessageDispatcher.dispatch(message, new ResultForwarder(), this);
            VrLog.log("VrActivityForResult ~ processMessageFromClient with forceClose: " + forceClose);
            // forceClose finishes right after dispatching, without waiting for any result.
            if (forceClose) {
                finishActivity();
            }
        }
    }

    /**
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The child's result code and data are passed to this activity's caller unchanged before
        // finishing.
        setResult(resultCode, data);

        finishActivity();
        VrCore.onVrActivityForResultActivityResult();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VrCore.updateOrientation(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.ActivityStyle);
        setOrientationSafely(VrCore.getMode());
        super.onCreate(savedInstanceState);
        VrLog.log("VrActivityForResult ~ onCreate");

        // FLAG_NOT_TOUCHABLE lets touches pass through to the windows behind this one.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        isPaused = false;
        registerCloseReceiver();

        Window window = getWindow();
        window.setBackgroundDrawable(getDrawable(R.drawable.cl_activity_forresult_bg_drawable));
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A 1x1 window at the top-left corner keeps the activity practically invisible.
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);

        // Runs after the window is set up and the receiver registered; it may already finish the
        // activity before VrCore hears of the creation.
        processIntent();

        VrCore.onVrActivityForResultCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        VrLog.log("VrActivityForResult ~ onDestroy");

        if (mReceiver != null && VrCore.getApplicationContext() != null) {
            LocalBroadcastManager
                    .getInstance(VrCore.getApplicationContext())
                    .unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        VrCore.onVrActivityForResultDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        VrLog.log("VrActivityForResult ~ onNewIntent");

        // Reached when the launcher's FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
        // forward; clearing isPaused keeps the following onResume from finishing it.
        isPaused = false;

        // setIntent makes getIntent return the new intent, which processIntent reads.
        setIntent(intent);
        processIntent();

        VrCore.onVrActivityForResultNewIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();

        VrLog.log("VrActivityForResult ~ onPause");

        isPaused = true;
        VrCore.onVrActivityForResultPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        VrLog.log("VrActivityForResult ~ onRestart");

        VrCore.onVrActivityForResultRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        VrLog.log("VrActivityForResult ~ onResume");
        // A resume that follows a pause, such as returning from the launched app, closes the
        // activity; the first resume after onCreate does not.
        if (isPaused) {
            finishActivity();
        }
        isPaused = false;
        VrCore.onVrActivityForResultResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        VrLog.log("VrActivityForResult ~ onStart");
        VrCore.onVrActivityForResultStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        VrLog.log("VrActivityForResult ~ onStop");
        VrCore.onVrActivityForResultStop();
    }

    /**
     * Internal closes go through finishAndRemoveTask rather than finish, so the activity's task is
     * removed as well when this is its root.
     */
    final void finishActivity() {
        finishAndRemoveTask();
    }

}
