/*
 * Binds to a server class as an Android service and keeps that binding usable. mConnection carries
 * messages from client to server, and a MessageForwarder stub carries server messages back. Server
 * messages and binder death both pass through one ClientHandler, so subclasses see them in order
 * on that handler's thread through onMessage. When keepAlive is set, a dead binder leads to an
 * unbind and a fresh bind. release tears everything down and ends the client's use.
 */
package com.cydetec.common.vr.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.cydetec.common.vr.ClientMessageListener;
import com.cydetec.common.vr.IWebViewService;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.server.ServerInProcess;

import java.lang.ref.WeakReference;

public abstract class BaseServiceClient implements ClientApi.ServiceClient {

    /**
     * This what value is reserved for death notices: a server message that used the same what
     * would be handled as binder death and would never reach onMessage.
     */
    private static final int BINDER_DIED_WHAT = 100000000;//binder died 予以重连
    DeathWatcher mDeathRecipient;//binder death 监测
    private ClientHandler mHandler;//处理来自server端的消息

    /**
     * Null whenever no live connection is known. sendSync and sendMessage both check it and also
     * ask the binder whether it is still alive before calling.
     */
    IWebViewService mConnection;//界面进程与service通信的binder mConnection

    MessageForwarder callbackStub;//客户端回调service的binder

    private WeakReference<Context> contextRef;

    WeakReference<ClientApi.ConnectionListener> listenerRef;//to notify client

    public static final String TAG = "b";

    /**
     * Read only by reconnect. release resets it to false, so a late death notice after release
     * does not bind again.
     */
    private boolean keepAlive;//连接断开时 是否重连

    private Class<? extends ServerInProcess> serverClass;//server类

    /**
     * Does nothing unless keepAlive is true. It unbinds the old ServiceConnection if a context is
     * still reachable, then drops it so that connect builds a new one with the rebind flag set to
     * keepAlive, which is true here.
     */
    @Override
    public void reconnect() {//连接
        if (keepAlive) {
            Context context = contextRef != null ? contextRef.get() : null;
            if (context != null && serviceConnection != null)
                context.unbindService(serviceConnection);
            serviceConnection = null;
            connect(keepAlive);
        }
    }

    /**
     * Blocks on the remote call. Returns null when there is no connection, when the binder is
     * dead, or when the remote side throws, so callers must treat null as "no reply".
     */
    @Override
    public Message sendSync(Message msg) {//发送同步消息 接收回调
        Message reply = null;

        if (mConnection != null && mConnection.asBinder().isBinderAlive()) {
            try {
                reply = mConnection.handleMessageForResult(msg);
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        }
        return reply;
    }

    //客户端回调
    static class MessageForwarder extends ClientMessageListener.Stub {
        /**
         * Held weakly so this stub does not keep the handler, and through it the client,
         * reachable.
         */
        private WeakReference<ClientHandler> handlerRef;

        public MessageForwarder(ClientHandler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        public void clear() {
            if (handlerRef != null) {
                handlerRef.clear();
            }
        }

        /**
         * Binder calls arrive on a binder thread, and sending to the handler moves the message
         * onto the handler's looper thread. Messages that arrive after clear, or after the handler
         * has been collected, are dropped.
         */
        @Override
        public void dispatchMessage(Message msg) throws RemoteException {
            if (handlerRef != null && handlerRef.get() != null)
                handlerRef.get().sendMessage(msg);
        }
    }

    private static class DeathWatcher implements IBinder.DeathRecipient {

        private WeakReference<ClientHandler> handlerRef;

        public DeathWatcher(ClientHandler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        /**
         * Death notices also arrive off the handler thread. They are posted as a what-only
         * message, so they are handled in order with ordinary server messages.
         */
        @Override
        public void binderDied() {
            if (handlerRef != null && handlerRef.get() != null)
                handlerRef.get().sendEmptyMessage(BINDER_DIED_WHAT);
        }

        public void clear() {
            if (handlerRef != null) {
                handlerRef.clear();
            }
        }
    }

    /**
     * Handler() without a Looper binds to the looper of the creating thread. The first connect
     * must therefore run on a thread that has one, or construction throws.
     */
    private static class ClientHandler extends Handler {

        private WeakReference<BaseServiceClient> clientRef;

        ClientHandler(BaseServiceClient client) {
            clientRef = new WeakReference<>(client);
        }

        private void destory() {
            if (clientRef != null) {
                clientRef.clear();
                clientRef = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // After destory, or once the client has been collected, pending messages are silently
            // dropped.
            if (clientRef == null || clientRef.get() == null) return;

            if (msg.what == BINDER_DIED_WHAT) {
                clientRef.get().binderDied();
            } else {
                clientRef.get().onMessage(msg);
            }
        }
    }

    /**
     * The null check makes repeated death notices harmless: only the first one unlinks the
     * recipient and clears mConnection. The listener is told before reconnect, which only rebinds
     * when keepAlive is set.
     */
    private void binderDied() {//连接断开 通知client
        if (mConnection == null) return;
        mConnection.asBinder().unlinkToDeath(mDeathRecipient, 0);
        mConnection = null;

        if (listenerRef != null && listenerRef.get() != null)
            listenerRef.get().onServiceDied();
        reconnect();//重新连接
    }

    /**
     * Captures mHandler at call time, so it must run after connect has created the handler;
     * otherwise the watcher holds a null reference and drops every death notice. Only the first
     * call creates a watcher, and initCallback below follows the same rule.
     */
    final void initDeathRecipient() {//服务死亡监听
        if (mDeathRecipient == null) {
            mDeathRecipient = new DeathWatcher(mHandler);
        }
    }

    final void initCallback() {//初始化回调
        if (callbackStub == null) {
            callbackStub = new MessageForwarder(mHandler);
        }
    }

    private ServiceConnection serviceConnection;

    /**
     * An existing ServiceConnection is reused, so the rebind flag only takes effect when a new one
     * is built: on first use, or after disconnect or reconnect has cleared it. The handler is
     * created once and kept until release.
     */
    protected void connect(final boolean rebind) {
        if (serviceConnection == null) {
            serviceConnection = new BoundServiceConnection(this, rebind);
        }

        Context context = contextRef.get();
        if (context == null) {
            VrLog.log("context returns null!");
            return;
        }
        if (mHandler == null) mHandler = new ClientHandler(this);

        //bind service
        if (serverClass != null && serviceConnection != null) {
            bindService(context, serverClass);
        }
    }

    /**
     * Unregistering needs a live binder. If the binder is dead, callbackStub is kept and release
     * tries again. With unbind false the binding is left in place, but the ServiceConnection
     * reference is dropped either way.
     */
    protected void disconnect(boolean unbind) {
        //解除回调监听 释放相关连接
        if (mConnection != null && mConnection.asBinder().isBinderAlive()) {
            try {
                if (callbackStub != null) {
                    mConnection.unregisterMessageListener(callbackStub);
                    callbackStub = null;
                }
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        }

        Context context = contextRef.get();
        if (context == null) {
            VrLog.log("context returns null!");
            return;
        }

        if (serviceConnection != null && unbind)
            context.unbindService(serviceConnection);

        serviceConnection = null;
    }

    public abstract void onMessage(Message msg);

    /**
     * Disconnects first while the context is still reachable, then destroys the handler so queued
     * messages are dropped, then clears the references. Afterwards contextRef is null, and connect
     * and disconnect dereference it, so the client must not be reused. Setting keepAlive to false
     * keeps reconnect a no-op.
     */
    @Override
    public void release(boolean unbind) {
        disconnect(unbind);

        if (mHandler != null) {
            mHandler.destory();
            mHandler = null;
        }
        contextRef.clear();
        contextRef = null;

        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }

        // callbackStub can still be set here only when disconnect could not unregister it, because
        // the binder was dead or the call threw. The death recipient is unlinked whenever one was
        // set.
        if (mConnection != null) {
            if (callbackStub != null) {
                try {
                    mConnection.unregisterMessageListener(callbackStub);
                    callbackStub.clear();
                    callbackStub = null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (mDeathRecipient != null) {
                mConnection.asBinder().unlinkToDeath(mDeathRecipient, 0);
                mDeathRecipient.clear();
                mDeathRecipient = null;
            }
            mConnection = null;
        }

        keepAlive = false;

        serverClass = null;
    }

    @Override
    public void sendMessage(Message msg) {
        if (mConnection != null && mConnection.asBinder().isBinderAlive()) {
            try {
                mConnection.handleMessage(msg);
            } catch (RemoteException re) {
                re.printStackTrace();
            }
        }
    }

    private BaseServiceClient() {
    }

    public BaseServiceClient(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Only the first listener given is kept; later binds reuse it. Each call records the server
     * class and binds with rebind false.
     */
    @Override
    public ClientApi.ServiceClient bind(Class<? extends ServerInProcess> server, ConnectionListener listener) {
        if (listenerRef == null)
            listenerRef = new WeakReference<>(listener);
        serverClass = server;
        connect(false);
        return this;
    }

    @Override
    public ClientApi.ServiceClient setKeepAlive(boolean alive) {
        keepAlive = alive;
        return this;
    }

    private void bindService(Context context, Class<?> remote) {
        if (context == null || remote == null) return;

        Intent mIntent = new Intent(context, remote);
        // BIND_AUTO_CREATE starts the service if it is not already running. The connection result
        // arrives later through serviceConnection, not as a return value here.
        context.bindService(mIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
