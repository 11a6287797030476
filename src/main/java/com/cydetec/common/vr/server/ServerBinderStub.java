/*
 * Binder-side implementation of IWebViewService that passes every call to one shared
 * ServerInProcess. Listener registration and removal go to its messageListeners. One-way messages
 * go to onClientMessage, and request/reply messages go to onClientMessageForResult, whose return
 * value becomes the reply. onTransact wraps the base dispatch, so a RuntimeException thrown while
 * unpacking or handling a call is printed and does not propagate.
 */
package com.cydetec.common.vr.server;

import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydetec.common.vr.ClientMessageListener;
import com.cydetec.common.vr.IWebViewService;
import com.cydetec.common.vr.log.VrLog;

class ServerBinderStub extends IWebViewService.ServerBinderBase {

    final ServerInProcess process;

    ServerBinderStub(ServerInProcess process) {
        this.process = process;
    }

    @Override
    public void registerMessageListener(ClientMessageListener listener) throws RemoteException {
        VrLog.log("registerMessageListener: " + listener);
        process.messageListeners.register(listener);
    }

    @Override
    public void unregisterMessageListener(ClientMessageListener listener) throws RemoteException {
        VrLog.log("unRegisterMessageListener: " + listener);
        process.messageListeners.unregister(listener);
    }

    @Override
    public void handleMessage(Message msg) throws RemoteException {
        VrLog.log("handlerMessage: " + msg.what);
        process.onClientMessage(msg);
    }

    @Override
    public Message handleMessageForResult(Message msg) throws RemoteException {
        return process.onClientMessageForResult(msg);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
                              int flags) throws RemoteException {
        try {
            // Returning false tells Binder the transaction was not handled, so a failing call does
            // not throw inside the binder thread.
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }
}
