/*
 * Keeps one process-wide OkHttp WebSocket that sends text commands and receives JSON results.
 * connect builds a request with a User-Agent header and a source header, opens the socket with
 * this object as its OkHttp listener, and stores the CommandListener. OkHttp then calls the
 * onOpen, onMessage, onClosing, onClosed and onFailure overrides, which update mStatus and pass
 * events on to that listener. Text frames are parsed into CommandResult, and a CONNECT result
 * moves the status to Connected. A read-write lock guards the current socket: connect and
 * reconnect take the write lock because they replace it, while send, close and cancel take the
 * read lock to use it.
 */
package com.cydetec.common.vr.net.keep;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.log.VrLog;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient extends WebSocketListener implements ConnectionClient {

    private static final String TAG = "n";

    /**
     * Each socket this client opens goes through TokenCookieJar, so the handshake request picks up
     * the current token cookie.
     */
    private OkHttpClient mClient = new OkHttpClient
            .Builder()
            .cookieJar(new TokenCookieJar(this))
            .build();

    private WebSocket webSocket;

    private void dispatchResult(CommandResult result) {
        // A CONNECT result marks the server-side handshake as complete; Open alone only means the
        // transport is up.
        if (result.getCommand() == CommandType.CONNECT.getVal()) {
            mStatus = SocketStatus.Connected;
            if (listener != null) {
                listener.onConnected(result);
            }
        } else {
            if (listener != null) {
                listener.onCommandResult(result);
            }
        }
    }

    private WebSocketClient() {
    }

    private static class SingletonHolder {
        private static WebSocketClient instance = new WebSocketClient();
    }

    public static WebSocketClient getInstance() {
        return WebSocketClient.SingletonHolder.instance;
    }

    private ReadWriteLock mLock = new ReentrantReadWriteLock();

    private SocketStatus mStatus = SocketStatus.Init;

    @Override
    public void reconnect() {
        mLock.writeLock().lock();
        try {
            if (webSocket != null) {
                // Reuses the last request, so the URL and headers match the previous connect and
                // the listener is unchanged; before any connect, webSocket is null and nothing
                // happens.
                webSocket = mClient.newWebSocket(webSocket.request(), this);
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    public void connect(String url, CommandListener listener) {
        mLock.writeLock().lock();
        try {
            Request request = new Request.Builder()
                    .header("User-Agent", VrSdk.getExtraInfo())
                    .header("Realsee-VR-Source", source)
                    .url(url)
                    .build();
            VrLog.log("webSocket UA: " + VrSdk.getExtraInfo());
            webSocket = mClient.newWebSocket(request, this);
            // The status stays Connecting until onOpen sets Open and a CONNECT result sets
            // Connected.
            mStatus = SocketStatus.Connecting;
            this.listener = listener;
        } finally {
            mLock.writeLock().unlock();
        }
    }

    @Override
    public void cancel() {
        mLock.readLock().lock();
        try {
            if (webSocket != null) {
                // Does not set mStatus itself; any status change comes later from OkHttp's
                // callbacks.
                webSocket.cancel();
            }
        } finally {
            mLock.readLock().unlock();
        }
    }

    @Override
    public void close() {
        mLock.readLock().lock();
        try {
            if (webSocket != null) {
                // Sends close code 1000 with no reason and marks the status Closed at once,
                // without waiting for onClosed.
                webSocket.close(normalCloseCode, null);
                mStatus = SocketStatus.Closed;
            }
        } finally {
            mLock.readLock().unlock();
        }
    }

    @Override
    public SocketStatus getStatus() {
        return mStatus;
    }

    /**
     * The WebSocket close code for a normal closure.
     */
    private final static int normalCloseCode = 1000;

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        VrLog.log("webSocket onClosed ~~~~~code: " +code);
        mStatus = SocketStatus.Closed;
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        VrLog.log("webSocket onClosing ~~~~~code: " +code);
        mStatus = SocketStatus.Closing;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        VrLog.log("webSocket onFailure ~~~~~t: " + t.getMessage());
        // A failure after close() leaves the status at Closed, so getStatus still reports a
        // deliberate close; the listener is told either way.
        if (mStatus != SocketStatus.Closed) {
            mStatus = SocketStatus.Failure;
        }
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        VrLog.log("webSocket onMessage ~~~~~" + text);
        // Null or empty frames are ignored rather than parsed.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Gson gson = new Gson();
        CommandResult result = gson.fromJson(text, CommandResult.class);
        // A JSON null text parses to null and is skipped.
        if (result != null) {
            dispatchResult(result);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        // Binary frames are only logged and are never passed to the listener.
        VrLog.log("webSocket onMessage ~~~~~ByteString: " + bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        VrLog.log("webSocket onOpen ~~~~~");
        // Connected is set only later, in dispatchResult, when the CONNECT result arrives.
        mStatus = SocketStatus.Open;
    }

    @Override
    public void send(String command) {
        mLock.readLock().lock();
        try {
            if (webSocket != null) {
                // OkHttp returns false when it will not queue the text, for example after the
                // socket has closed; the result is only logged.
                boolean result = webSocket.send(command);
                VrLog.log("webSocket send message: " + command + " result: "+ result);
            }
        } finally {
            mLock.readLock().unlock();
        }
    }

    /**
     * Value of the source header. It is read only inside connect, so setSource must run before
     * connect to change the request.
     */
    private String source = "realsee_vr";

    private CommandListener listener;

    /**
     * 心跳：发一条 ping 文本
     */
    public void ping() {
        // Goes through send, so nothing is sent when no socket exists yet.
        send("ping");
    }

    public void setSource(String source) {
        this.source = source;
    }
}
