/*
 * Host half of a pair with VrServer: bind links the two both ways, send forwards setup messages to
 * the server, and onServerMessage answers the server's requests through the host's RsVrCallBack.
 * The callback is fetched from RsVrSdk on every request, so nothing reaches the host before the
 * SDK is initialized. Data requests return JSON or text strings; action requests return null.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cydetec.common.vr.bridge.OnFinishedListener;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.StaticData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calroto.vr.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宿主一侧：把 RsVrSdk 的初始化消息发给 VrServer；VrServer 转来的页面动作交给宿主的 RsVrCallBack
 */
class VrClient {
    /**
     * Null until bind, and send drops messages silently until then.
     */
    private VrServer server;

    VrClient() {
    }

    /**
     * Sets both directions at once, so from here on the server's page requests reach this client.
     */
    void bind(VrServer server) {
        this.server = server;
        server.attach(this);
    }

    void send(String msg, Object value) {
        if (server != null) {
            server.onClientMessage(msg, value);
        }
    }

    /**
     * args are positional per message: args[0] is the base user agent, router, share JSON or
     * action URL; for login args[1] is the Integer request code and for the URL action args[1] is
     * the listener. VrServer turns the returned object into a string, with null giving "".
     */
    Object onServerMessage(String msg, Context context, Object... args) {
        RsVrCallBack callBack = RsVrSdk.getCallBack();
        if (callBack == null) {
            VrLog.log("RsVrSdk not initialized, drop " + msg);
            return null;
        }
        switch (msg) {
            case Constants.MSG_SERVER_GET_STATIC_DATA:
                return staticData(context, callBack);
            case Constants.MSG_SERVER_GET_USER_INFO:
                return userInfo(callBack);
            case Constants.MSG_SERVER_GET_USER_AGENT: {
                String ua = callBack.appInfo().userAgent();
                // Base "WV" with host agent "App/2" gives "WV App/2"; an empty host agent returns
                // the base unchanged.
                return TextUtils.isEmpty(ua) ? args[0] : args[0] + " " + ua;
            }
            case Constants.MSG_SERVER_DO_ROUTER:
                callBack.onActionRouter(context, (String) args[0]);
                return null;
            case Constants.MSG_SERVER_DO_SHARE:
                share(context, (String) args[0], callBack);
                return null;
            case Constants.MSG_SERVER_EXIT_VR:
                callBack.onExitVr();
                return null;
            case Constants.MSG_SERVER_REQUEST_LOGIN:
                // actionLogin needs an Activity, so a request from any other context is ignored
                // without notice.
                if (context instanceof Activity) {
                    callBack.actionLogin((Activity) context, (Integer) args[1]);
                }
                return null;
            case Constants.MSG_SERVER_DO_ACTION_URL_WITH_CALLBACK: {
                // The listener may be null; the wrapper passes the host's finish message to it
                // only when it is present.
                final OnFinishedListener listener = (OnFinishedListener) args[1];
                callBack.actionUrlWithFinishBlock(context, (String) args[0], new RsFinishBlock() {
                    @Override
                    public void onFinished(String message) {
                        if (listener != null) {
                            listener.onFinished(message);
                        }
                    }
                });
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * The app id and scheme come from the host and the device model and release from Build;
     * package name, version and label are added only when a context is given. A missing package is
     * logged and the JSON is returned without version and name.
     */
    private static String staticData(Context context, RsVrCallBack callBack) {
        RsAppInfo appInfo = callBack.appInfo();
        StaticData data = new StaticData()
                .setAppId(appInfo.appId())
                .setScheme(appInfo.scheme())
                .setSysModel(Build.MODEL)
                .setSysVersion(Build.VERSION.RELEASE);
        if (context != null) {
            data.setPackageName(context.getPackageName());
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                data.setAppVersion(info.versionName != null ? info.versionName : "");
                data.setAppName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            } catch (PackageManager.NameNotFoundException e) {
                VrLog.log("static data: " + e.getMessage());
            }
        }
        return data.toJsonString();
    }

    private static String userInfo(RsVrCallBack callBack) {
        try {
            // putOpt leaves out null values, so an absent user id, name or token is omitted
            // instead of written as null.
            return new JSONObject()
                    .putOpt("userId", callBack.getUserId())
                    .putOpt("userName", callBack.getUserName())
                    .putOpt("token", callBack.accessToken())
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 宿主不自己处理分享时，弹出 SDK 的分享面板
     */
    private static void share(Context context, String shareEntity, RsVrCallBack callBack) {
        // The host returning true means it has handled the share itself; without an Activity no
        // panel can be shown, so nothing happens either way.
        if (callBack.shareWithParam(context, shareEntity) || !(context instanceof Activity)) {
            return;
        }
        ShareModel shareModel;
        try {
            shareModel = new Gson().fromJson(shareEntity, ShareModel.class);
        } catch (JsonSyntaxException e) {
            VrLog.log("share entity unparsable: " + e.getMessage());
            return;
        }
        // Gson returns null for empty input, which ends the share here.
        if (shareModel == null) {
            return;
        }
        SharePopwindow popwindow = new SharePopwindow(context, R.style.CLDialog);
        popwindow.setShareModel(shareModel);
        popwindow.setShareListener(callBack);
        VrCore.registerVrActivityListener(popwindow);
        popwindow.show();
    }
}
