/*
 * Stateless singleton whose stop only delegates to WebSocketManager.delayStopAfterLifeCycle.
 */
package com.cydetec.common.vr.connection;

import com.cydetec.common.vr.server.WebSocketManager;

/**
 * 页面关闭时收起长连接（等生命周期配置的时间后断开）
 */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
        WebSocketManager.getInstance().delayStopAfterLifeCycle();
    }
}
