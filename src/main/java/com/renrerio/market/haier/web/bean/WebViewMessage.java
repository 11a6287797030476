/*
 * Envelope for one page message: the callback id to echo back plus a data map.
 */
package com.renrerio.market.haier.web.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 通过 marketNative / collegeNative 传来的消息：{"callbackId": "…", "data": {…}}，回调时带回 callbackId
 */
public class WebViewMessage {
    private String callbackId;
    /**
     * Starts empty, so a message without data gives an empty map rather than null, unless the
     * field is later set to null.
     */
    private Map<String, Object> data = new HashMap<>();

    public String getCallbackId() {
        return callbackId;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
