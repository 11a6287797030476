/*
 * Gives web pages a key-value store backed by JSHMgStorageUtils. Each message handler reads
 * "storageName" and, for writes, "storageValue" from the message data, calls put, get, remove or
 * clear, and replies with code 0. A static setStorage lets native code write the same store with
 * only a Context.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.utils.JSHMgStorageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地存储数据
 */
public class StorageComponent extends BaseWebComponents {

    public StorageComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public static void setStorage(Context context, String key, String value) {
        JSHMgStorageUtils.put(context, key, value);
    }

    public void setStorage(WebViewMessage message) {
        // String.valueOf turns a missing entry into the text "null", which is then used as a real
        // key or value. Numbers become their decimal text.
        String key = String.valueOf(message.getData().get("storageName"));
        String value = String.valueOf(message.getData().get("storageValue"));
        JSHMgStorageUtils.put(context, key, value);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    public void getStorage(WebViewMessage message) {
        String key = String.valueOf(message.getData().get("storageName"));
        String value = JSHMgStorageUtils.get(context, key);
        Map<String, String> result = new HashMap<>();
        result.put("storageName", key);
        result.put("storageValue", value);
        // The reply data is a JSON object echoing the key with its value, for example
        // {"storageName":"k","storageValue":"v"} for a stored "v".
        callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(result));
    }

    public void removeStorage(WebViewMessage message) {
        String key = String.valueOf(message.getData().get("storageName"));
        JSHMgStorageUtils.remove(context, key);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    public void clearStorage(WebViewMessage message) {
        // Clears the whole store, not only keys set from the page.
        JSHMgStorageUtils.clear(context);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }
}
