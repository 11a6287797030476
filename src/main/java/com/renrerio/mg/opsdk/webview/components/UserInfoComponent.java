/*
 * Answers web page requests for user info and login status from the static config held by
 * JSHMgWebViewController. A missing config or an empty value gives code 1 with a message.
 * Otherwise code 0 is sent with the stored string as the result data.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.text.TextUtils;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 用户登陆信息
 */
public class UserInfoComponent extends BaseWebComponents {

    public UserInfoComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public void getUserInfo(WebViewMessage message) {
        // The config is fetched twice, once for this null check and once to read the value, so
        // both reads depend on the controller still holding it.
        if (JSHMgWebViewController.getWebViewConfig() == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "未找到用户信息", null);
            return;
        }
        String userInfo = JSHMgWebViewController.getWebViewConfig().getUserInfo();
        if (TextUtils.isEmpty(userInfo)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未找到用户信息", null);
        } else {
            // The string goes to the page unchanged, without being wrapped in JSON.
            callback.callbackWithId(message.getCallbackId(), 0, null, userInfo);
        }
    }

    public void getLoginStatus(WebViewMessage message) {
        if (JSHMgWebViewController.getWebViewConfig() == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "未找到登陆信息", null);
            return;
        }
        String loginStatus = JSHMgWebViewController.getWebViewConfig().getLoginStatus();
        if (TextUtils.isEmpty(loginStatus)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未找到登陆信息", null);
        } else {
            callback.callbackWithId(message.getCallbackId(), 0, null, loginStatus);
        }
    }
}
