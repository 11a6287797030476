/*
 * Object exposed to page JavaScript; WebView calls its annotated methods on a background thread,
 * so each request is wrapped in a task and run on the main thread. The callback must be non-null
 * and receives every request there in the order the tasks were posted. log only writes the message
 * to the local log.
 */
package com.cydetec.common.vr.bridge2;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.cydetec.common.vr.log.VrLog;

/**
 * native对象暴露给js端的接口类。
 * 需要暴露的js调用native的接口实现该类。
 */
public class JsBridge {

    private static final String TAG = "HybridBridge";

    /**
     * 核心点
     * BridgeCallback每个方法都在ui线程回调
     */
    BridgeCallback callback = null;

    /**
     * Bound to the main looper so posted tasks run on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public JsBridge(BridgeCallback callbackParam) {
        if (callbackParam == null) {
            throw new IllegalArgumentException("callback must be not null!");
        }
        callback = callbackParam;
    }

    /**
     * Runs the task at once when already on the main thread, otherwise queues it to run later.
     */
    private void runOnUiThread(Runnable r) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mHandler.post(r);
        } else {
            r.run();
        }
    }

    /**
     * js调用native，并阻塞回调
     * 不能判断js侧是否错误调用native接口
     *
     * @param json json
     */
    @JavascriptInterface
    public void callAndBackfeed(final String json) {
        VrLog.log(TAG + "callAndBackfeed json = " + json);
        runOnUiThread(new CallAndBackfeedTask(this, json));
    }

    /**
     * js调用native，并监听回调
     * 不能判断js侧是否错误调用native接口
     *
     * @param json json
     */
    @JavascriptInterface
    public void callAndListen(final String json) {
        VrLog.log(TAG + "callAndListen json = " + json);
        runOnUiThread(new CallAndListenTask(this, json));
    }

    @JavascriptInterface
    public void getStaticData(final String json) {
        VrLog.d("getStaticData %s", json);
        runOnUiThread(new StaticDataTask(this, json));
    }

    @JavascriptInterface
    public void log(String msg) {
        VrLog.log(TAG + "log msg = " + msg);
    }
}
