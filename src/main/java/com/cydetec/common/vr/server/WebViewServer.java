/*
 * Main-process service that hands each client message to MessageDispatcher with a
 * ServerMessageCallback for this service. Replies come back through handleServerMessage and are
 * broadcast to every bound client.
 */
package com.cydetec.common.vr.server;

import android.os.Message;

import com.cydetec.common.vr.client.MessageDispatcher;

/**
 * 主进程中的服务：VR 页面（可在 :vr 进程）经它把动作交给宿主（MessageDispatcher → VrCore 的 WebActionHandler）
 */
public class WebViewServer extends ServerInProcess {
    public static final String ACTION = "com.cydetec.common.vr.server.WebViewServer";

    @Override
    protected String getAction() {
        return ACTION;
    }

    @Override
    public void onClientMessage(Message msg) {
        MessageDispatcher.dispatch(msg, new ServerMessageCallback(this), this);
    }

    @Override
    public Message onClientMessageForResult(Message msg) {
        // Returns whatever MessageDispatcher produces, which may be null.
        return MessageDispatcher.dispatch(msg, new ServerMessageCallback(this), this);
    }

    public void handleServerMessage(Message msg) {
        sendToClients(msg);
    }
}
