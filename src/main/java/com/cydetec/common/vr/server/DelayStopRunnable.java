/*
 * Runnable that stops the WebSocketManager connection when it fires.
 */
package com.cydetec.common.vr.server;

/**
 * 页面都关闭一段时间后断开长连接
 */
class DelayStopRunnable implements Runnable {
    final WebSocketManager manager;
    final int retry;

    DelayStopRunnable(WebSocketManager manager, int retry) {
        this.manager = manager;
        this.retry = retry;
    }

    @Override
    public void run() {
        manager.stop();
    }
}
