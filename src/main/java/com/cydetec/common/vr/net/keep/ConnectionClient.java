/*
 * Text command connection: connect with a listener, then send, close, cancel, reconnect or read
 * the status.
 */
package com.cydetec.common.vr.net.keep;

public interface ConnectionClient {
    void connect(String url, CommandListener listener);

    void cancel();

    void close();

    void send(String command);

    void reconnect();

    SocketStatus getStatus();
}
