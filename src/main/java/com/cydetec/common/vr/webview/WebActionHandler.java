/*
 * Contract through which the VR page asks the host app to act. It covers opening routes or action
 * URLs, sharing, exiting and logging in. It also supplies static data, user info and a user agent
 * for a given page.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;

import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.OnFinishedListener;
import com.cydetec.common.vr.server.PageInfo;

/**
 * VR 页面发给宿主的动作（路由、分享、退出、登录、用户信息、公参、UA）
 */
public interface WebActionHandler {

    void onActionUrlWithCallBack(Context context, String actionUrl, String callbackUrl, OnFinishedListener listener,
                                 MessageHandler.MessageCallback callBack);

    void doRouter(Context context, String router);

    void doShare(Context context, String shareEntity);

    void onExitVr();

    String getStaticData();

    String getUserAgent(PageInfo pageInfo);

    String getUserInfo();

    void requestLogin(Context context, String data, int requestCode);
}
