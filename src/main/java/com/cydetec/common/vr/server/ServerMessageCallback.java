/*
 * Adapter that lets MessageHandler pass each message it dispatches to
 * WebViewServer.handleServerMessage, unchanged and unfiltered.
 */
package com.cydetec.common.vr.server;

import android.os.Message;

import com.cydetec.common.vr.bridge.MessageHandler;

class ServerMessageCallback implements MessageHandler.MessageCallback {

    final WebViewServer server;

    ServerMessageCallback(WebViewServer server) {
        this.server = server;
    }

    @Override
    public void onMessage(Message msg) {
        server.handleServerMessage(msg);
    }
}
