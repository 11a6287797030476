/*
 * Service client built on BaseServiceClient and tied to a WebViewServer. Of the messages it
 * receives, it singles out code 100003, the code WebSocketManager uses for its voice config
 * message.
 */
package com.cydetec.common.vr.server;

import android.content.Context;
import android.os.Message;

import com.cydetec.common.vr.client.BaseServiceClient;

class WebViewClientHandler extends BaseServiceClient {
    final WebViewServer server;

    WebViewClientHandler(WebViewServer server, Context ctx) {
        super(ctx);
        this.server = server;
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == 100003) {
            msg.getData();
        }
    }
}
