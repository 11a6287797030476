/*
 * Turns a finished bridge result into a JavaScript call: if a callback function name is set, the
 * result string is passed as its single quoted argument through a javascript: URL loaded in a new
 * CallbackWebView.
 */
package com.cydetec.common.vr.client;

import android.text.TextUtils;

import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.OnFinishedListener;

import org.json.JSONObject;

final class JsCallback implements OnFinishedListener {

    final MessageHandler.MessageCallback callBack;
    final String callback;

    JsCallback(String callback, MessageHandler.MessageCallback callBack) {
        this.callback = callback;
        this.callBack = callBack;
    }

    @Override
    public void onFinished(String param) {

        // A null or empty callback name means nothing is called.
        if (!TextUtils.isEmpty(callback)) {
            // JSONObject.quote escapes the result into a valid string literal, so a"b becomes
            // "a\"b".
            String url = "javascript:" + callback + "(" + JSONObject.quote(param) + ")";
            CallbackWebView webView = new CallbackWebView(callBack, 200041, "");
            webView.loadUrl(url);
        }
    }
}
