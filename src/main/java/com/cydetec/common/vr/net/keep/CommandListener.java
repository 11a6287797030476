/*
 * Callbacks a connection client invokes on connect, on each command result, on close and on
 * failure.
 */
package com.cydetec.common.vr.net.keep;

public interface CommandListener {
    /**
     * 连接成功
     */
    void onConnected(CommandResult result);

    /**
     * 执行结果
     */
    void onCommandResult(CommandResult result);

    /**
     * 关闭连接
     */
    void onClosed();

    /**
     * 异常
     */
    void onFailure();
}
