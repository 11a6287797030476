/*
 * Stands in for a WebView by turning page loads and script runs into messages to a
 * MessageCallback, without touching any view. Each message uses what 200031, carries the URL or
 * script through MessageFactory, and names targetId under "orionTarget" so the receiver can route
 * it to the right page.
 */
package com.cydetec.common.vr.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.util.MessageFactory;

public class CallbackWebView implements WebViewHost {
    private MessageHandler.MessageCallback mCallBack;
    private String url;
    private int targetId;

    public CallbackWebView(MessageHandler.MessageCallback callBack, int targetId, String url) {
        mCallBack = callBack;
        this.targetId = targetId;
        this.url = url;
    }

    @Override
    public void loadUrlWithFlag(String url, boolean trueLoadUrl) {
        // trueLoadUrl travels as a Bundle flag. loadUrl always sends false, while script messages
        // carry no flag at all.
        if (mCallBack != null) {
            Message msg = MessageFactory.createMessage(200031, url);
            Bundle b = msg.getData();
            b.putInt("orionTarget", targetId);
            b.putBoolean("trueLoadUrl", trueLoadUrl);
            msg.setData(b);
            mCallBack.onMessage(msg);
        }
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        if (mCallBack != null) {
            Message msg = MessageFactory.createMessage(200031, js);
            Bundle b = msg.getData();
            b.putInt("orionTarget", targetId);
            msg.setData(b);
            mCallBack.onMessage(msg);
        }
    }

    @Override
    public Context getContext() {
        // Always the application context, since there is no view to take one from.
        return VrCore.getApplicationContext();
    }

    @Override
    public WebSettings getSettings() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void loadUrl(String url) {
        loadUrlWithFlag(url, false);
    }

    @Override
    public void post(Runnable task) {
        // Runs the task at once on the calling thread instead of queueing it.
        task.run();
    }
}
