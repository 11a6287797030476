/*
 * Parses one H5-to-native bridge URL into a method name, a callback id and a data map. Any parse
 * failure is logged and leaves the defaults in place: method "", callbackId null and an empty data
 * map. Because of this, callers can read all three getters without null checks on method or data.
 */
package com.renrerio.mg.opsdk.webview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrerio.mg.opsdk.webview.utils.JSHMgLogUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * H5调用原生的消息：jsbridge://{"method":"…","callbackId":"…","data":{…}}，JSON经过URL编码
 */
public class WebViewMessage {

    private String method = "";
    private String callbackId;
    private Map<String, Object> data = new HashMap<>();

    public WebViewMessage(String url) {
        try {
            // Takes everything after the first "://"; with no "://", indexOf gives -1, so decoding
            // starts at index 2.
            String json = URLDecoder.decode(url.substring(url.indexOf("://") + 3), "utf-8");
            JSONObject object = JSON.parseObject(json);
            JSONObject data = object.getJSONObject("data");
            // Method is never null; a missing "method" key becomes "".
            this.method = object.getString("method") == null ? "" : object.getString("method");
            this.callbackId = object.getString("callbackId");
            // A missing or non-object "data" keeps the empty map, so getData() never returns null.
            if (data != null) {
                this.data = data;
            }
        } catch (Exception e) {
            // Catches JSON, decoding and null errors together; fields set before the failure keep
            // their values.
            JSHMgLogUtils.e("WebViewMessage 无法解析的消息: " + url);
        }
    }

    public String getMethod() {
        return method;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
