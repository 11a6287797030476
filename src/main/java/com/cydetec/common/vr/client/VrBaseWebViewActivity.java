/*
 * Hosts a web view session and links the page-side message handler to a service client bound to
 * WebViewServer. onCreate turns away a launch that comes within 2000 ms of the last accepted one.
 * Otherwise it binds the client, adds itself to a static list of live activities and requests the
 * SDK config. Lifecycle callbacks report integer event codes to WebSocketManager. dispatchMessage
 * sends five message codes to VrActivityForResult and the rest to the client synchronously, and
 * onReceiveServerMessage passes server replies to callbacks stored by message code. detachClient
 * releases the client and, once the list is empty, asks WebSocketManager to stop.
 */
package com.cydetec.common.vr.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.MessageHandler.MessageCallback;
import com.cydetec.common.vr.bridge.ProcessRouter;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.bridge.SdkConfigManager;
import com.cydetec.common.vr.client.ClientApi.ConnectionListener;
import com.cydetec.common.vr.client.ClientApi.ServiceClient;
import com.cydetec.common.vr.connection.ConnectionManager;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.server.WebSocketManager;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.util.MessageFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class VrBaseWebViewActivity extends FragmentActivity implements ConnectionListener, MessageHandler {
    /**
     * Codes passed as the first argument of WebSocketManager.sendWebViewAction to report lifecycle
     * state.
     */
    private static final int EVENT_NONE = 0;
    private static final int EVENT_CREATE = 1;
    public static final int EVENT_CLOSE = 2;
    private static final int EVENT_HIDE = 3;
    private static final int EVENT_SHOW = 4;

    public static final int REQUEST_CODE = 20151;

    public static final String TAG = "com.cydetec.common.vr.client.VrBaseWebViewActivity";

    private ServiceClient mClient = null;
    /**
     * Set in onCreate for a launch turned away by the 2000 ms check; it keeps that instance from
     * reporting hide and show events or stopping the connection.
     */
    private boolean isDuplicate;
    private boolean isPaused;
    /**
     * Set only by onBindStateChanged and never reset here; onResume checks it before passing this
     * activity to VrSdk.
     */
    private boolean isConnected;
    /**
     * Holds one callback per message code, so registering a second callback for the same code
     * replaces the first.
     */
    private Map<Integer, MessageCallback> callbacks = new HashMap<Integer, MessageCallback>();


    /**
     * Static, so it is shared by all instances; it holds the time in epoch milliseconds of the
     * last launch that was not a duplicate.
     */
    private static long lastLaunchTime = 0;
    private static final List<FragmentActivity> activeActivities = new CopyOnWriteArrayList<FragmentActivity>();


    /**
     * A second call skips release because mClient is already null, but it still runs the list
     * removal and the empty check; finishSession passes false and setEnabled passes true.
     */
    private void detachClient(boolean remote) {
        VrLog.log("onDetach webSocket ~" + remote);

        if (mClient != null) {
            mClient.release(remote);
            mClient = null;
        }

        callbacks.clear();
        activeActivities.remove(this);
        if (activeActivities.isEmpty()) {
            WebSocketManager.getInstance().delayStopAfterLifeCycle();
        }

    }

    /**
     * Walks config, then data, then http, then core, and stops at the first null; a non-empty core
     * goes out as text message 200038 through dispatchMessage, which sends it to the client, or
     * drops it when no client is bound.
     */
    final void fetchConfig(SdkConfig sdkConfig) {
        if (sdkConfig != null) {
            VrLog.log("fetchConfig: " + sdkConfig);
            SdkConfig.DataBean dataBean = sdkConfig.getData();
            if (dataBean != null) {
                SdkConfig.DataBean.HttpBean httpBean = dataBean.getHttp();
                if (httpBean != null) {
                    String core = httpBean.getCore();
                    if (!TextUtils.isEmpty(core)) {
                        Message message = MessageFactory.obtainWithText(200038, core);
                        dispatchMessage(message);
                    }
                }
            }
        }
    }


    @Override
    public void onConnectionChanged(boolean connected) {
        VrLog.log("disconnected WebViewServer ~");
    }

    @Override
    public void onServiceDied() {
        VrLog.log("died WebViewServer ~");
    }

    @Override
    public void finishSession() {
        detachClient(false);
    }

    @Override
    public Message filterMessage(Message message) {
        return dispatchMessage(message);
    }


    protected Message dispatchMessage(Message message) {
        if (200013 == message.what
                || 200012 == message.what
                || 200044 == message.what
                || 200009 == message.what
                || 200042 == message.what) {
            String process = MessageFactory.getProcessName(message);

            Bundle data = message.getData();
            // The target activity receives only the Bundle as extras, so the message code is
            // copied into it here.
            data.putInt("what", message.what);
            data.putBoolean("forceClose", ProcessRouter.isActivityAutoCloseProcess(process));

            // getInt returns 0 when the key is absent, so a request code of 0 or below falls back
            // to 2457, while 5 stays 5.
            int requestCode = data.getInt("requestCode");
            Intent intent = new Intent(this, VrActivityForResult.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtras(data);

            startActivityForResult(intent,
                    requestCode > 0 ? requestCode : 2457);
            // The outcome arrives later as an activity result, so the caller gets no reply
            // message.
            return null;
        } else {
            if (mClient != null) {
                VrLog.log("on send Message: " + message.what);
                return mClient.sendSync(message);
            } else {
                VrLog.log("client lost ! no message send: " + message.what);
                return null;
            }
        }
    }

    @Override
    public Message transformMessage(Message message, MessageCallback callback) {
        Message result = dispatchMessage(message);
        if (callback != null) {
            // The callback is stored after dispatch and is used when onReceiveServerMessage later
            // gets a reply with this code.
            callbacks.put(message.what, callback);
        }

        return result;
    }


    protected void onReceiveServerMessage(Message message) {
        if (message != null) {
            MessageCallback callBack = callbacks.get(message.what);
            VrLog.log("onReceiveServerMessage: " + "(" + message.what + " callBack: " + callBack);
            if (callBack != null) {
                callBack.onMessage(message);
            } else {
                Bundle data = message.getData();
                if (data != null) {
                    // Fallback route: a reply with code 300 and orionTarget 200050 reaches the
                    // callback registered for 200050; a missing key reads as 0.
                    int orionTarget = data.getInt("orionTarget");
                    MessageCallback orionCallBack = callbacks.get(orionTarget);
                    VrLog.log("onReceiveServerMessage: " + "(" + message.what + " orionCallBack: " + orionCallBack);
                    if (orionCallBack != null) {
                        orionCallBack.onMessage(message);
                    }
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDuplicate = false;
        // Example: an accepted launch at 10000 ms and a new one at 11500 ms give 1500, which is
        // under 2000, so the new one finishes; lastLaunchTime is not updated then, so the window
        // counts from the last accepted launch.
        if (System.currentTimeMillis() - lastLaunchTime < 2000) {
            isDuplicate = true;
            finish();
            return;
        }
        lastLaunchTime = System.currentTimeMillis();

        // This activity is both the connection listener and the message handler for the client;
        // keep-alive is turned off.
        mClient = new ActivityServiceClient(this, this).bind(WebViewServer.class, this).setKeepAlive(false);
        callbacks.clear();
        // add the activity
        activeActivities.add(this);
        SdkConfigManager.getInstance().fetchConfig(new SdkConfigCallback(this));


        WebSocketManager.getInstance().sendWebViewAction(EVENT_CREATE, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VrLog.log("~onDestroy");
        //如果isDuplicate，则不应该发送
        if (!isDuplicate) {
            // A duplicate never bound a client, so it is kept from reporting hide or stopping the
            // shared ConnectionManager used by the instance that is still running.
            WebSocketManager.getInstance().sendWebViewAction(EVENT_HIDE, "onDestroy");
            ConnectionManager.getInstance().stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            // The close event is sent before the default handling, which finishes the activity on
            // back.
            WebSocketManager.getInstance().sendWebViewAction(EVENT_CLOSE, "keyclose");
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VrLog.log("~onPause");
        if (!isDuplicate) {
            WebSocketManager.getInstance().sendWebViewAction(EVENT_HIDE, "onPause");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Waits until a bind state change has been reported before registering this activity as
        // the web bridge handler.
        if (isConnected) {
            if (VrSdk.isInitialized()) {
                VrSdk.setWebBridgeHandler(this);
            }
        }

        VrLog.log("~onResume");

        if (!isDuplicate) {
            WebSocketManager.getInstance().sendWebViewAction(EVENT_SHOW, "onResume");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        VrLog.log("~onStart");
        WebSocketManager.getInstance().sendWebViewAction(EVENT_SHOW, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();

        VrLog.log("~onStop");
        //如果isDuplicate，则不应该发送
        if (!isDuplicate) {
            WebSocketManager.getInstance().sendWebViewAction(EVENT_HIDE, "onStop");
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        // The enabled argument is ignored; every call detaches the client with remote set to true.
        detachClient(true);
    }

    protected void sendMessage(Message message) {
        if (mClient != null) {
            mClient.sendMessage(message);
        } else {
            VrLog.log("client lost ! no message send: " + message.what);
        }
    }

    @Override
    public void onBindStateChanged(boolean remote) {
        // The remote argument is ignored, and any bind change marks the activity as connected.
        isConnected = true;
    }
}
