/*
 * A single callback that reports a code, a message and a result map for a callback id.
 */
package com.renrerio.market.haier.web.interfaces;

import java.util.Map;

public interface MessageCallbackInterface {
    void callbackWithId(String callbackId, int code, String msg, Map<String, Object> map);
}
