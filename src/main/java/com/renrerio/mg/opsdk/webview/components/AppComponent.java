/*
 * Answers H5 queries about installed apps, SDK and app versions, status bar and keyboard heights,
 * and changes the status bar style. Each method reads its input from the message's data map and
 * replies once through callbackWithId with the message's callback id. Code 0 means success and
 * code 1 means failure with a message, and results are JSON strings.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.utils.ScreenUtils;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;

import java.util.HashMap;
import java.util.Map;

/**
 * App信息、状态栏、软键盘
 */
public class AppComponent extends BaseWebComponents {

    public AppComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    // 判断app是否安装
    public void getAppInstalled(WebViewMessage message) {
        // A non-String value throws ClassCastException here, before any reply is sent.
        String packageName = (String) message.getData().get("packageName");
        boolean installed = false;
        // An empty or missing name answers false without asking the PackageManager.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        Map<String, Object> result = new HashMap<>();
        result.put("isInstalled", installed);
        // Replies with JSON such as {"isInstalled":true}.
        callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(result));
    }

    public void getSdkVersion(WebViewMessage message) {
        Map<String, Object> result = new HashMap<>();
        // The version string comes from the controller's static getter.
        result.put("sdkVersion", JSHMgWebViewController.getSdkVersion());
        callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(result));
    }

    // app标识
    public void getAppInfo(WebViewMessage message) {
        Map<String, Object> result = new HashMap<>();
        result.put("packageName", context.getPackageName());
        // If the own package can't be found, the reply holds only packageName.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result.put("versionName", info.versionName);
            // Uses the int versionCode field of PackageInfo.
            result.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(result));
    }

    public void getStatusBarHeight(WebViewMessage message) {
        Map<String, Object> result = new HashMap<>();
        // The height is computed by ScreenUtils for this activity.
        result.put("statusBarHeight", ScreenUtils.getStatusBarHeight(context));
        callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(result));
    }

    public void getSoftKeyboardHeight(WebViewMessage message) {
        Map<String, Object> result = new HashMap<>();
        // Reads the static field as last stored in ScreenUtils; nothing is measured here.
        result.put("softKeyboardHeight", ScreenUtils.softKeyboardHeight);
        callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(result));
    }

    // 状态栏样式 {backgroundColor: '#FFFFFFFF', lightStatusBar: true}，lightStatusBar 表示状态栏字是深色
    public void setStatusBarStyle(WebViewMessage message) {
        String backgroundColor = (String) message.getData().get("backgroundColor");
        // Boolean.TRUE.equals treats a missing or non-boolean value as false.
        boolean lightStatusBar = Boolean.TRUE.equals(message.getData().get("lightStatusBar"));
        try {
            // An empty colour means transparent; a malformed one makes Color.parseColor throw
            // IllegalArgumentException, which is answered with code 1. Valid forms include
            // "#RRGGBB" and "#AARRGGBB".
            int color = TextUtils.isEmpty(backgroundColor) ? Color.TRANSPARENT : Color.parseColor(backgroundColor);
            StatusBar.newInstance(context).setColorInt(color).setTextColor(lightStatusBar);
            callback.callbackWithId(message.getCallbackId(), 0, null, null);
        } catch (IllegalArgumentException e) {
            callback.callbackWithId(message.getCallbackId(), 1, "颜色格式错误", null);
        }
    }

    // 容器没有原生顶部工具栏
    public void setNavigationVisibility(WebViewMessage message) {
        // Always answers failure, whatever the data holds.
        callback.callbackWithId(message.getCallbackId(), 1, "当前容器没有原生工具栏", null);
    }
}
