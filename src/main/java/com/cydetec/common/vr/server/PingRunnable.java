/*
 * Heartbeat step for the keep-alive connection. Each run sends a ping and then asks the manager to
 * schedule the next run with the same interval and retry values.
 */
package com.cydetec.common.vr.server;

/**
 * 长连接心跳：发 ping 并排下一次
 */
class PingRunnable implements Runnable {
    final WebSocketManager manager;
    final int pingInterval;
    final int retry;

    PingRunnable(WebSocketManager manager, int pingInterval, int retry) {
        this.manager = manager;
        this.pingInterval = pingInterval;
        this.retry = retry;
    }

    @Override
    public void run() {
        manager.ping();
        // This reschedules the loop; the next ping depends on schedulePing posting it.
        manager.schedulePing(pingInterval, retry);
    }
}
