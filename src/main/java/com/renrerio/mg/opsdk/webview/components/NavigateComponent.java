/*
 * Moves between pages for H5: a browser, a new H5 container, native pages by class name, or
 * closing the current container with data. Pages opened for a result queue an
 * AbstractActivityResult on JSHMgWebViewController.activityResults and start with request code
 * PAGE_BACK. A container closed by closeH5Container puts its data under "_data", which is read
 * back through the same path.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

import java.util.Map;

/**
 * 页面跳转
 */
public class NavigateComponent extends BaseWebComponents {

    public NavigateComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    // 打开浏览器
    public void goBrowser(WebViewMessage message) {
        String url = (String) message.getData().get("url");
        if (TextUtils.isEmpty(url)) {
            callback.callbackWithId(message.getCallbackId(), 1, "链接为空", null);
            return;
        }
        try {
            // Any URI scheme goes to whichever app handles ACTION_VIEW; if none does, the reply is
            // code 1.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            callback.callbackWithId(message.getCallbackId(), 1, "无法打开链接", null);
            return;
        }
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    // 新的H5容器打开页面，页面关闭时回调其返回的数据
    public void gotoOtherH5Page(WebViewMessage message) {
        String url = (String) message.getData().get("url");
        if (TextUtils.isEmpty(url)) {
            callback.callbackWithId(message.getCallbackId(), 1, "链接为空", null);
            return;
        }
        Intent intent = new Intent(context, JSHMgWebViewActivity.class);
        // The new container receives its URL under the extra key "_url".
        intent.putExtra("_url", url);
        startForResult(intent, message);
    }

    // 打开原生页面，页面关闭时回调其返回的数据
    public void gotoNativePage(WebViewMessage message) {
        Intent intent = getNativePageIntent(message);
        // A null intent means getNativePageIntent has already answered failure.
        if (intent != null) {
            startForResult(intent, message);
        }
    }

    // 打开原生页面并关闭当前容器
    public void replaceNativePage(WebViewMessage message) {
        Intent intent = getNativePageIntent(message);
        if (intent != null) {
            context.startActivity(intent);
            // H5 is answered before finish(), so the reply goes out while this container still
            // runs.
            callback.callbackWithId(message.getCallbackId(), 0, null, null);
            context.finish();
        }
    }

    // 关闭当前容器，把数据返回给打开它的页面
    public void closeH5Container(WebViewMessage message) {
        Intent intent = new Intent();
        // The whole data map becomes JSON under "_data", the key that startForResult's listener
        // reads.
        intent.putExtra("_data", JSON.toJSONString(message.getData()));
        // RESULT_OK makes the opener's listener answer with code 0.
        context.setResult(Activity.RESULT_OK, intent);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
        context.finish();
    }

    private Intent getNativePageIntent(WebViewMessage message) {
        String className = (String) message.getData().get("className");
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(className)) {
            intent.setClassName(context, className);
        }
        // An empty class name and a class with no matching activity both give "页面不存在".
        if (TextUtils.isEmpty(className) || intent.resolveActivity(context.getPackageManager()) == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "页面不存在", null);
            return null;
        }
        // Every param value is converted with String.valueOf, so {"id":5} becomes extra "id"="5"
        // and a null value becomes "null"; a non-map params is ignored.
        Object params = message.getData().get("params");
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                intent.putExtra(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return intent;
    }

    private void startForResult(Intent intent, WebViewMessage message) {
        // The listener is queued before the page starts, so it is in place when the PAGE_BACK
        // result arrives.
        JSHMgWebViewController.activityResults.add(new AbstractActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                String result = data == null ? null : data.getStringExtra("_data");
                // Any result other than RESULT_OK, such as the back button, gives code 1 with no
                // message; the payload is null when no intent or "_data" came back.
                callback.callbackWithId(message.getCallbackId(), resultCode == Activity.RESULT_OK ? 0 : 1, null, result);
            }
        });
        context.startActivityForResult(intent, JSHMgWebViewController.PAGE_BACK);
    }
}
