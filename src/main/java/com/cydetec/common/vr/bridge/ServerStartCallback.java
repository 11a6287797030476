/*
 * Ready callback that starts the WebSocketManager singleton on the stored URL once that manager
 * reports it is ready.
 */
package com.cydetec.common.vr.bridge;

import com.cydetec.common.vr.server.WebSocketManager;

final class ServerStartCallback implements WebSocketManager.ReadyCallback {

    final String url;

    ServerStartCallback(String url) {
        this.url = url;
    }

    @Override
    public void onReady() {
        WebSocketManager.getInstance().start(url);
    }

}
