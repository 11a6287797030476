/*
 * Connection states that WebSocketClient records as it connects, opens, closes or fails.
 */
package com.cydetec.common.vr.net.keep;

public enum SocketStatus {
    Init,
    Open,
    Connecting,
    Connected,
    Closing,
    Closed,
    Failure
}
