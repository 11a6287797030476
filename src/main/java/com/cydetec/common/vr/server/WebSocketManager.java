/*
 * Process-wide singleton that owns one websocket session through WebSocketClient and routes all
 * network work through a background HandlerThread. Callers build typed commands (bridge, dig,
 * webview action, log, js upload, exception, rtc voice), turn them into strings and post them as
 * WHAT_SEND. While the socket is not Connected, those messages are parked in mDelayMessages
 * instead. start posts WHAT_START, which connects with this manager as listener. onConnected then
 * moves to the main thread, where handleResult stores the connection id and ws config, schedules
 * pings and flushes the parked messages. startWithCallback must run first so the worker thread
 * exists.
 */
package com.cydetec.common.vr.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydetec.common.vr.bean.ExtraDataBean;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.keep.ActionCommand;
import com.cydetec.common.vr.net.keep.BridgeCommand;
import com.cydetec.common.vr.net.keep.CommandListener;
import com.cydetec.common.vr.net.keep.CommandResult;
import com.cydetec.common.vr.net.keep.CommandType;
import com.cydetec.common.vr.net.keep.DigCommand;
import com.cydetec.common.vr.net.keep.ExceptionCommand;
import com.cydetec.common.vr.net.keep.JsCommand;
import com.cydetec.common.vr.net.keep.LogCommand;
import com.cydetec.common.vr.net.keep.SocketStatus;
import com.cydetec.common.vr.net.keep.VoiceQualityCommand;
import com.cydetec.common.vr.net.keep.VoiceVolumeCommand;
import com.cydetec.common.vr.net.keep.WebSocketClient;
import com.cydetec.common.vr.util.MessageFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WebSocketManager implements CommandListener {

    /**
     * Invoked on the worker thread from LooperThread.onLooperPrepared once that thread's looper is
     * ready.
     */
    public interface ReadyCallback {
        void onReady();
    }
    /**
     * Used only as the name of the worker HandlerThread created by startWithCallback.
     */
    public static final String TAG = "e";
    static final int[] mRetryCount = {1, 2, 4, 6, 8, 10};
    /**
     * Codes handled by CommandHandler on the worker thread. WHAT_RESULT is a separate code used
     * only by the main-thread ResultHandler.
     */
    public static final int WHAT_START = 10000;
    public static final int WHAT_STOP = 10001;
    public static final int WHAT_SEND = 10002;
    public static final int WHAT_PING = 10003;
    private static final int WHAT_RESULT = 1;

    /**
     * Gate flags for sendRtcUpload. They stay false or 0 until a connection result carries a
     * ws_config, so voice uploads are dropped until then.
     */
    private boolean voiceRateEnable;
    private boolean voiceVolumeEnable;
    private int voiceVolumeInterval;

    /**
     * Handler on the worker looper that every network action goes through. Most public methods
     * only log and return while it is null.
     */
    CommandHandler serviceHandler;
    HandlerThread mHandlerThread;
    private String connectionId;
    volatile int connectState = 0;

    private int appWsLifeCycle = 0;
    String cdnFileLink = null;
    private String serverUrl;
    /**
     * Main-thread handler that receives connection results, so the config fields below are written
     * on the main thread.
     */
    private Handler mMainHandler = new ResultHandler(Looper.getMainLooper());
    /**
     * Outgoing messages parked while the socket is not Connected. The list is copy-on-write so
     * senders on any thread can add while flushDelayMessages takes and removes the head.
     */
    private List<Message> mDelayMessages = new CopyOnWriteArrayList<>();

    /**
     * Created by the first delayStop call and reused afterwards, so cancelDelayedStop can remove
     * whichever stop is pending.
     */
    private Runnable stopRunnable = null;

    /**
     * Lazy holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static WebSocketManager instance = new WebSocketManager();
    }

    public static WebSocketManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Cap of 200 parked messages. Only sendBridge, sendJsUpload, sendException and sendRtcUpload
     * check it before parking a message.
     */
    private boolean isDelayQueueFull() {
        return mDelayMessages != null && mDelayMessages.size() >= 200;
    }

    private void broadcastConfig() {
        Context ctx = VrSdk.getApplicationContext();
        String action = WebViewInProcessService.ACTION;
        if (ctx == null) {
            ctx = VrCore.getApplicationContext();
            action = WebViewServer.ACTION;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("key", 100003);

        Message message = MessageFactory.obtain(100003);
        Bundle bundle = new Bundle();
        bundle.putBoolean("VoiceRateEnable", voiceRateEnable);
        bundle.putInt("VoiceVolumeInterval", voiceVolumeInterval);
        bundle.putBoolean("VoiceVolumeEnable", voiceVolumeEnable);
        message.setData(bundle);

        intent.putExtra("value", message);
        if (ctx != null) {
            VrLog.log("broadcast insertEvent: " + Thread.currentThread());
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
        }
    }

    /**
     * Runs on the main thread for the result posted by onConnected. A missing data block still
     * flushes the queue. A missing ws_config keeps the previous lifecycle, link and voice settings
     * and schedules no ping.
     */
    private void handleResult(Message message) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        if (message.what == WHAT_RESULT) {
            CommandResult result = (CommandResult) message.obj;
            if (result.getData() != null) {
                connectionId = result.getData().getConnection_id();
                if (result.getData().getWs_config() != null) {
                    this.appWsLifeCycle = result.getData().getWs_config().getApp_ws_life_cycle();
                    this.cdnFileLink = result.getData().getWs_config().getCdn_file_link();
                    this.voiceRateEnable = result.getData().getWs_config().isVoice_rate_enable();
                    this.voiceVolumeEnable = result.getData().getWs_config().isVoice_volume_enable();
                    this.voiceVolumeInterval = result.getData().getWs_config().getVoice_volume_interval();
                    // The interval is in seconds and schedulePing converts it to milliseconds,
                    // e.g. 20 becomes a 20000 ms delay, with the retry count starting at 0.
                    schedulePing(result.getData().getWs_config().getPing_interval(), 0);
                }
            }
            //flush 刚开始数据发送没成功的数据
            flushDelayMessages();
        }
    }

    /**
     * Wraps event and data in a "jsbridge" BridgeCommand whose data type is the event and whose
     * desc is the data. The command's string form is what CommandHandler sends.
     */
    public void sendBridge(String event, String data) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        final Message msg = new Message();
        msg.what = WHAT_SEND;

        BridgeCommand command = BridgeCommand.newBuilder()
                .event("jsbridge")
                .data(BridgeCommand.BridgeData.newBuilder()
                        .type(event)
                        .desc(data)
                        .build())
                .build();
        msg.obj = command.toString();
        //如果ws链接不存在，缓存起来，等待ws重新连接上后，发送
        if (!isConnected()) {
            if (isDelayQueueFull()) {
                VrLog.log("mDelayMessages too large cancel :" + msg.obj);
                return;
            }
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size());
            return;
        }
        VrLog.log("webSocket recordBridge what:" + msg.what + " obj: " + msg.obj);
        serviceHandler.sendMessage(msg);
    }

    /**
     * Removes the pending stop posted by delayStop. Does nothing if no stop was ever scheduled.
     */
    public void cancelDelayedStop() {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
        } else {
            if (stopRunnable != null) {
                serviceHandler.removeCallbacks(stopRunnable);
            }
        }
    }

    /**
     * Delays the stop by the server-given lifecycle plus one second, e.g. 30 gives 31 s. Before
     * any ws_config arrives the lifecycle is 0, which gives 1 s.
     */
    public void delayStopAfterLifeCycle() {
        delayStop(appWsLifeCycle + 1);
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Sends the head of the queue to the worker handler, removes it, then recurses until the list
     * is empty. N parked messages therefore take N+1 nested calls and go out in their original
     * order. They are handed to the handler even if the socket has dropped again in the meantime.
     */
    public void flushDelayMessages() {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null.. no way");
            return;
        }
        if (mDelayMessages.size() == 0) {
            return;
        }
        Message message = mDelayMessages.get(0);
        serviceHandler.sendMessage(message);
        mDelayMessages.remove(message);
        flushDelayMessages();
    }

    public void ping() {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        final Message msg = Message.obtain();
        msg.what = WHAT_PING;
        serviceHandler.sendMessage(msg);
    }

    public void delayStop(final int retry) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        VrLog.log("delayStop delay: " + retry);
        if (stopRunnable == null) {
            stopRunnable = new DelayStopRunnable(this, retry);
        }
        // The runnable keeps the retry value from when it was first created, but each call uses
        // its own retry for the delay, e.g. 5 gives 5000 ms. Calling again while a stop is pending
        // posts the same runnable a second time.
        serviceHandler.postDelayed(stopRunnable, retry * 1000);
    }

    /**
     * Sends a "webview" ActionCommand carrying the action type, with activityId as the extra key.
     * When disconnected it parks the message without checking the 200 cap.
     */
    public void sendWebViewAction(final int type, String activityId) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        Message msg = Message.obtain();
        msg.what = WHAT_SEND;

        ActionCommand actionCommand = ActionCommand.newBuilder()
                .event("webview")
                .data(ActionCommand.ActionData.newBuilder()
                        .action(type)
                        .extra(ExtraDataBean.newBuilder()
                                .key(activityId)
                                .build())
                        .build())
                .build();
        msg.obj = actionCommand.toString();
        if (!isConnected()) {
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size() + " is added to delayMessages");
            return;
        }
        serviceHandler.sendMessage(msg);
    }

    /**
     * Posts a PingRunnable after pingInterval seconds and hands it this manager, the interval and
     * the retry count.
     */
    public void schedulePing(final int pingInterval, final int retry) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        try {
            serviceHandler.postDelayed(new PingRunnable(this, pingInterval, retry), pingInterval * 1000);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * CommandHandler casts WHAT_SEND payloads to String, so a caller passing that code must put a
     * String in obj. When disconnected, the message is parked without checking the cap.
     */
    public void sendMessage(Message message) {
        if (!isConnected()) {
            mDelayMessages.add(message);
            VrLog.log("webSocket not alive :" + mDelayMessages.size());
            return;
        }
        serviceHandler.sendMessage(message);
    }

    /**
     * Remembers the URL for getServerUrl and asks the worker thread to connect with this singleton
     * as listener. The result comes back through onConnected.
     */
    public void start(String serverUrl) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        this.serverUrl = serverUrl;
        final Message msg = Message.obtain();
        msg.what = WHAT_START;
        msg.obj = serverUrl;
        serviceHandler.sendMessage(msg);
    }

    /**
     * The close runs on the worker thread, which skips it if the socket is already Closed or
     * Closing.
     */
    public void stop() {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        final Message msg = Message.obtain();
        msg.what = WHAT_STOP;
        serviceHandler.sendMessage(msg);
    }

    @Override
    public void onCommandResult(CommandResult result) {
    }

    @Override
    public void onFailure() {
    }

    /**
     * Reflects WebSocketClient's status, not connectState.
     */
    public boolean isConnected() {
        return WebSocketClient.getInstance().getStatus() == SocketStatus.Connected;
    }

    @Override
    public void onClosed() {
    }

    /**
     * Posts the result to the main thread. If serviceHandler is null the result is dropped, so the
     * config is not stored and parked messages stay queued.
     */
    @Override
    public void onConnected(CommandResult result) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        final Message msg = Message.obtain();
        msg.what = WHAT_RESULT;
        msg.obj = result;
        mMainHandler.sendMessage(msg);
    }

    /**
     * Adds digId to the caller's map, overwriting any existing "digId" entry, and turns the map
     * into the command's JSON data. A null map is rejected before anything is built. When
     * disconnected, the message is parked without checking the cap.
     */
    public void sendDigAction(String event, String digId, Map<String, String> actions) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        if (actions == null) {
            VrLog.log( "webSocket digAction actions == null");
            return;
        }
        actions.put("digId", digId);
        JSONObject jsonObject = new JSONObject(actions);
        DigCommand command = DigCommand.newBuilder()
                .event(event)
                .data(jsonObject)
                .build();
        Message msg = Message.obtain();
        msg.what = WHAT_SEND;
        msg.obj = command.toString();
        //如果ws链接不存在，缓存起来，等待ws重新连接上后，发送
        if (!isConnected()) {
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size() + " is added to delayMessages");
            return;
        }
        serviceHandler.sendMessage(msg);
    }

    /**
     * Starts the worker HandlerThread. The wrapper receives this manager and the caller's callback
     * and is invoked from onLooperPrepared on that thread. Most other methods do nothing until
     * serviceHandler is set.
     */
    public void startWithCallback(ReadyCallback readyCallback) {
        mHandlerThread = new LooperThread(TAG, new ReadyCallbackWrapper(this, readyCallback));
        mHandlerThread.start();
    }

    /**
     * Builds a LogCommand with traceId as the request id, traceTicket as the ticket and message as
     * the info. When disconnected, it parks the message without checking the cap.
     */
    public void sendLog(String traceId,
                        String appId,
                        String scheme,
                        String roomCode,
                        String userId,
                        String traceTicket,
                        int timeStamp,
                        String summary,
                        String message) {
        Message msg = Message.obtain();
        msg.what = WHAT_SEND;
        LogCommand command = LogCommand.newBuilder().requestId(traceId)
                .appId(appId)
                .scheme(scheme)
                .roomCode(roomCode)
                .userId(userId)
                .ticket(traceTicket)
                .timeStamp(timeStamp)
                .summary(summary)
                .info(message)
                .build();
        msg.obj = command.toString();
        if (!isConnected()) {
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size() + " is added to delayMessages");
            return;
        }
        serviceHandler.sendMessage(msg);
    }

    public void sendJsUpload(Uri uri) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        if (uri == null) {
            return;
        }
        // Event and data come from the URI's query. A missing event defaults to "jsupload" and
        // missing data to an empty string, e.g. a query holding only data=abc sends event
        // "jsupload" with data "abc".
        String event = uri.getQueryParameter("event");
        String eventData = uri.getQueryParameter("data");
        if (TextUtils.isEmpty(event)) {
            event = "jsupload";
        }

        if (TextUtils.isEmpty(eventData)) {
            eventData = "";
        }
        final Message msg = new Message();
        msg.what = WHAT_SEND;
        JsCommand command = JsCommand.Builder.newBuilder()
                .event(event).data(eventData).build();
        msg.obj = command.toString();

        //如果ws链接不存在，缓存起来，等待ws重新连接上后，发送
        if (!isConnected()) {
            if (isDelayQueueFull()) {
                VrLog.log("mDelayMessages too large cancel :" + msg.obj);
                return;
            }
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size());
            return;
        }

        VrLog.log("webSocket recordDigForJs what:" + msg.what + " obj: " + msg.obj);
        serviceHandler.sendMessage(msg);
    }

    public void sendException(String event, String action, String desc) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        // A null or empty desc becomes an empty string, so the command always carries a desc.
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        final Message msg = new Message();
        msg.what = WHAT_SEND;
        ExceptionCommand command = ExceptionCommand.newBuilder()
                .event(event)
                .data(ExceptionCommand.ExceptionData.newBuilder().action(action).desc(desc).build())
                .build();
        msg.obj = command.toString();

        //如果ws链接不存在，缓存起来，等待ws重新连接上后，发送
        if (!isConnected()) {
            if (isDelayQueueFull()) {
                VrLog.log("mDelayMessages too large cancel :" + msg.obj);
                return;
            }
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size());
            return;
        }
        VrLog.log("webSocket recordException what:" + msg.what + " obj: " + msg.obj);
        serviceHandler.sendMessage(msg);
    }

    public void sendRtcDig(String digId, Map<String, String> actions) {
        sendDigAction("rtc", digId, actions);
    }

    public void sendRtcUpload(int command, String value, int roomId, String clientTime) {
        if (serviceHandler == null) {
            VrLog.log("mServiceHandler == null");
            return;
        }
        VrLog.log("webSocket uploadMessage for rtc command:" + command + " data: " + value + " roomId: " + roomId);
        final Message msg = new Message();
        msg.what = WHAT_SEND;

        Object bean;
        // Only UPLOAD_VOICE_RATE is treated as a rate sample; any other command code is sent as a
        // volume sample. Each kind is dropped silently while its flag from ws_config is off.
        if (command == CommandType.UPLOAD_VOICE_RATE.getVal().intValue()) {
            if (!voiceRateEnable) {
                return;
            }
            bean = VoiceQualityCommand.newBuilder()
                    .event("live_voice_rate")
                    .clientTime(clientTime)
                    .data(VoiceQualityCommand.VoiceQualityData.newBuilder()
                            .roomId(roomId)
                            .rate(value).build())
                    .build();
        } else {
            if (!voiceVolumeEnable) {
                return;
            }
            bean = VoiceVolumeCommand.newBuilder()
                    .event("live_voice_volume")
                    .clientTime(clientTime)
                    .data(VoiceVolumeCommand.VoiceVolumeData.newBuilder()
                            .roomId(roomId)
                            .volume(value).build())
                    .build();
        }
        msg.obj = bean.toString();

        //如果ws链接不存在，缓存起来，等待ws重新连接上后，发送
        if (!isConnected()) {
            if (isDelayQueueFull()) {
                VrLog.log("mDelayMessages too large cancel :" + msg.obj);
                return;
            }
            mDelayMessages.add(msg);
            VrLog.log("webSocket not alive :" + mDelayMessages.size());
            return;
        }

        VrLog.log("webSocket recordBridge what:" + msg.what + " obj: " + msg.obj);
        serviceHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker looper. Within this class it holds the only calls to WebSocketClient
     * connect, close, send and ping, so those calls happen one at a time on one thread.
     */
    class CommandHandler extends Handler {
        public CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            VrLog.log("webSocket handleMessage: " + msg.what + " :" + msg.obj);
            switch (msg.what) {
                case WHAT_START: {
                    final String url = (String) msg.obj;
                    WebSocketClient.getInstance().connect(url, WebSocketManager.getInstance());
                }
                break;
                case WHAT_STOP: {
                    // Skips the close when the socket is already Closed or Closing, so repeated
                    // stops do not close it twice.
                    if (WebSocketClient.getInstance().getStatus() != SocketStatus.Closed && WebSocketClient.getInstance().getStatus() != SocketStatus.Closing) {
                        WebSocketClient.getInstance().close();
                    }
                }
                break;
                case WHAT_SEND: {
                    String content = (String) msg.obj;
                    WebSocketClient.getInstance().send(content);
                }
                break;
                case WHAT_PING: {
                    WebSocketClient.getInstance().ping();
                }
                break;
                default:
            }
        }
    }

    /**
     * onLooperPrepared runs on the new thread before its loop starts, so the ready callback can
     * build handlers on this looper before any message arrives.
     */
    private class LooperThread extends HandlerThread {
        private final ReadyCallback readyCallback;

        public LooperThread(String name, ReadyCallback callback) {
            super(name);
            this.readyCallback = callback;
        }

        @Override
        protected void onLooperPrepared() {
            if (readyCallback != null) {
                readyCallback.onReady();
            }
        }
    }

    /**
     * Passes every message, whatever its code, to handleResult, which acts only on WHAT_RESULT.
     */
    private class ResultHandler extends Handler {
        public ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleResult(msg);
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private WebSocketManager() {
    }
}
