/*
 * Serves storage and device-id requests from web pages shown in a CusWebView. Each handler reads
 * fields from the WebViewMessage's data map, acts on string storage through SPUtil, and replies
 * through callbackWithId. Replies are wrapped as responseId plus responseData holding code, msg
 * and data, turned to JSON, URL-encoded and passed to the page's initStorage function. Written
 * keys are also tracked in a static list shared by all instances, which clearStorage combines with
 * SPUtil.keys().
 */
package com.renrerio.market.haier.web;

import android.content.Context;

import com.aliyun.vod.common.utils.StringUtils;
import com.google.gson.Gson;
import com.renrerio.market.haier.tv.utils.SPUtil;
import com.renrerio.market.haier.web.bean.WebViewMessage;
import com.renrerio.market.lib.utils.JSHUtils;
import com.tencent.smtt.sdk.ValueCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StorageComponent {

    Context context;
    CusWebView webView;
    /**
     * Shared by every instance; setStorages appends a key on each call, so the same key can appear
     * more than once.
     */
    private static  ArrayList<String> cacheKeyLists = new ArrayList<>();

    public StorageComponent (Context cx, CusWebView wv) {
        context = cx;
        webView = wv;
    }

    public void  setStorages(WebViewMessage message) {
        String key = (String) message.getData().get("key");
        String data = (String) message.getData().get("data");
        SPUtil.setSharedStringData(key,data);
        cacheKeyLists.add(key);
        callbackWithId(message.getCallbackId(), 0, null, null);
    }

    public void getStorages(WebViewMessage message) {
        String key = (String) message.getData().get("key");
        String data = SPUtil.getSharedStringData(key);
        Map<String, Object> params = new HashMap<>();
        params.put("data", data);
        callbackWithId(message.getCallbackId(), 0, null, params);
    }

    public void removeStorage(WebViewMessage message) {
        String key = (String) message.getData().get("key");
        SPUtil.remove(key);
        cacheKeyLists.remove(key);
        callbackWithId(message.getCallbackId(), 0, null, null);
    }

    public void clearStorage(WebViewMessage message) {
        // Merges the tracked keys with the keys SPUtil reports, so the loop may remove a key
        // twice; afterwards the list is emptied.
        cacheKeyLists.addAll(SPUtil.keys());
        for (String key : cacheKeyLists) {
            SPUtil.remove(key);
        }
        cacheKeyLists.clear();
        callbackWithId(message.getCallbackId(), 0, null, null);
    }


    public void getDeviceId(WebViewMessage message) {
        Map<String, Object> params = new HashMap<>();
        params.put("data", JSHUtils.getAndroidId(context));
        callbackWithId(message.getCallbackId(), 0, null, params);
    }

    private void callbackWithId(String responseId, int code, Object msg, Map<String, Object> responseData) {
        // With a null or empty callback id the request gets no reply.
        if (StringUtils.isEmpty(responseId)) {
            return;
        }

        Map result = new HashMap();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", responseData);
        Map dataDict = new HashMap();
        dataDict.put("responseId", responseId);
        dataDict.put("responseData", result);
        Gson gson = new Gson();
        String msgStr = gson.toJson(dataDict);
        try {
            // URLEncoder turns spaces into '+' and a literal '+' into %2B, so the replace only
            // rewrites spaces: "a b" becomes "a+b", then "a%20b". Encoding also escapes quotes,
            // keeping the text valid inside the single-quoted JS argument. If encoding throws, the
            // raw JSON is sent.
            msgStr = URLEncoder.encode(msgStr, "utf-8");
            msgStr = msgStr.replace("+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String finalMessageStr = msgStr;
        // post runs the script on the view's UI thread, and the value the script returns is
        // ignored.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String jsCallback = String.format("initStorage(\'%s\');", finalMessageStr);
                webView.evaluateJavascript(jsCallback, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
    }
}
