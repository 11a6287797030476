/*
 * Wraps a ReadyCallback for the moment the manager's HandlerThread is ready to take commands.
 */
package com.cydetec.common.vr.server;

/**
 * 长连接线程就绪：建立命令 Handler 后通知调用方
 */
class ReadyCallbackWrapper implements WebSocketManager.ReadyCallback {
    final WebSocketManager manager;
    final WebSocketManager.ReadyCallback callback;

    ReadyCallbackWrapper(WebSocketManager manager, WebSocketManager.ReadyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        // The CommandHandler is built on the HandlerThread's looper before the caller hears of
        // readiness, so any command sent from onReady already has a handler and runs on that
        // thread.
        manager.serviceHandler = manager.new CommandHandler(manager.mHandlerThread.getLooper());
        if (callback != null) {
            callback.onReady();
        }
    }
}
