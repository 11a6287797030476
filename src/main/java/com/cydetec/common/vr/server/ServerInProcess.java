/*
 * Base for bound services that relay Messages between processes. While the service lives, it
 * listens for local broadcasts on the action chosen by the subclass. Broadcasts with key 100002
 * become RTC uploads or event reports on WebSocketManager, and other broadcasts carrying a Message
 * in "value" go to every client in messageListeners. Subclasses choose the action and handle what
 * clients send in.
 */
package com.cydetec.common.vr.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydetec.common.vr.ClientMessageListener;
import com.cydetec.common.vr.bridge.ReceiverCallback;
import com.cydetec.common.vr.log.VrLog;

import java.util.Map;

/**
 * 绑定式服务的基类：客户端经 IWebViewService 发消息进来，服务端经 ClientMessageListener 回给所有客户端；
 * 进程内发到 getAction() 的本地广播（extra "value" 为 Message）也转给客户端；RTC 埋点与语音上报（key 100002）经长连接发出
 */
public abstract class ServerInProcess extends Service implements ReceiverCallback {

    /**
     * Package-private so other classes in this package can reach it; RemoteCallbackList also drops
     * clients whose process dies.
     */
    final RemoteCallbackList<ClientMessageListener> messageListeners = new RemoteCallbackList<>();
    private BroadcastReceiver forwardingReceiver;

    protected abstract String getAction();

    public abstract void onClientMessage(Message msg);

    public abstract Message onClientMessageForResult(Message msg);

    @Override
    public void onCreate() {
        super.onCreate();
        forwardingReceiver = new ForwardingReceiver(this, this);
        // Registered in onCreate and removed in onDestroy, so forwarding lasts exactly as long as
        // the service.
        LocalBroadcastManager.getInstance(this).registerReceiver(forwardingReceiver, new IntentFilter(getAction()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServerBinderStub(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service is not recreated if the system kills it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (forwardingReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(forwardingReceiver);
            forwardingReceiver = null;
        }
        // Unregisters every remaining client so no more dispatches reach them.
        messageListeners.kill();
        super.onDestroy();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("key", 0) == 100002) {
            // RtcEventReporter: RTC events and voice uploads go upstream over the keep-alive connection
            if (intent.hasExtra("command")) {
                // Stays 0 when roomId is missing or not a number, because parseInt throws
                // NumberFormatException for null as well as for bad text.
                int roomId = 0;
                try {
                    roomId = Integer.parseInt(intent.getStringExtra("roomId"));
                } catch (NumberFormatException e) {
                    VrLog.log("rtc upload without a room: " + e.getMessage());
                }
                WebSocketManager.getInstance().sendRtcUpload(intent.getIntExtra("command", 0),
                        intent.getStringExtra("data"), roomId, intent.getStringExtra("client_time"));
            } else {
                @SuppressWarnings("unchecked")
                Map<String, String> actions = (Map<String, String>) intent.getSerializableExtra("actions");
                WebSocketManager.getInstance().sendRtcDig(intent.getStringExtra("digId"), actions);
            }
            // RTC broadcasts end here and are never also forwarded to clients.
            return;
        }
        Message message = intent.getParcelableExtra("value");
        if (message != null) {
            sendToClients(message);
        }
    }

    /**
     * 发给所有已注册的客户端
     */
    protected void sendToClients(Message message) {
        // beginBroadcast must always be matched by finishBroadcast, so the finally block runs it
        // even if a dispatch throws something unchecked.
        int count = messageListeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                try {
                    // Each client gets its own copy from Message.obtain, so one dispatch cannot
                    // affect the Message another client receives.
                    messageListeners.getBroadcastItem(i).dispatchMessage(Message.obtain(message));
                } catch (RemoteException e) {
                    // A failing client is logged and skipped, and the loop goes on to the rest.
                    VrLog.log("dispatchMessage failed: " + e.getMessage());
                }
            }
        } finally {
            messageListeners.finishBroadcast();
        }
    }
}
