/*
 * Service for the VR process that echoes every client message to all bound clients. Local
 * broadcasts on ACTION reach them through the base class. Calls that expect a result also just
 * broadcast and return null.
 */
package com.cydetec.common.vr.server;

import android.os.Message;

/**
 * VR 进程中的服务：本进程发到 ACTION 的广播（如长连接下发的语音配置）转给绑定它的客户端
 */
public class WebViewInProcessService extends ServerInProcess {
    public static final String ACTION = "com.cydetec.common.vr.server.WebViewInProcessService";

    @Override
    protected String getAction() {
        return ACTION;
    }

    @Override
    public void onClientMessage(Message msg) {
        sendToClients(msg);
    }

    @Override
    public Message onClientMessageForResult(Message msg) {
        sendToClients(msg);
        return null;
    }
}
