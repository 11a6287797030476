/*
 * SDK half of the pair with VrClient. onClientMessage applies the setup messages (debug flag,
 * initialization, app id, app secret), and as the WebActionHandler of the VR pages it turns each
 * page action into a request back to the bound client. The debug flag is stored, so MSG_SETDEBUG
 * has to come before MSG_INIT for the initializer to receive it. The app id and the debug flag
 * also reach VrSdk at once when it is already initialized.
 */
package com.calroto.android.vrsdk;

import android.content.Context;

import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.OnFinishedListener;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.init.VrInitializer;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.rtc.http.RequestSigner;
import com.cydetec.common.vr.server.PageInfo;
import com.cydetec.common.vr.trtc.TrtcSdkManager;
import com.cydetec.common.vr.webview.WebActionHandler;

/**
 * VR SDK 一侧：执行 VrClient 发来的初始化消息，并作为 VR 页面的 WebActionHandler 把页面的动作发回 VrClient
 */
class VrServer implements WebActionHandler {
    private VrClient client;
    /**
     * Remembered so that a later MSG_INIT passes the same value to VrInitializer.
     */
    private boolean debug;

    VrServer() {
    }

    void attach(VrClient client) {
        this.client = client;
    }

    void onClientMessage(String msg, Object value) {
        if (Constants.MSG_SETDEBUG.equals(msg)) {
            // Only Boolean.TRUE turns debug on; null or any other value turns it off.
            debug = Boolean.TRUE.equals(value);
            VrLog.setIsDebug(debug);
            if (VrSdk.isInitialized()) {
                VrSdk.setDebug(debug);
            }
        } else if (Constants.MSG_INIT.equals(msg)) {
            VrInitializer.init(this, (Context) value, debug, TrtcSdkManager.getInstance());
        } else if (Constants.MSG_INIT_APPID.equals(msg)) {
            VrCore.setAppId((String) value);
            if (VrSdk.isInitialized()) {
                VrSdk.initAppHelper((String) value);
            }
        } else if (Constants.MSG_INIT_APPSECRET.equals(msg)) {
            RequestSigner.setAppSecret((String) value);
        }
    }

    /**
     * With no client bound, or a null answer, the caller gets ""; action methods ignore the
     * result.
     */
    private String request(String msg, Context context, Object... args) {
        Object result = client != null ? client.onServerMessage(msg, context, args) : null;
        return result != null ? result.toString() : "";
    }

    @Override
    public void onActionUrlWithCallBack(Context context, String actionUrl, String callbackUrl,
                                        OnFinishedListener listener, MessageHandler.MessageCallback callBack) {
        // Only actionUrl and listener travel to the client, as args[0] and args[1]; callbackUrl
        // and the message callback are not passed on.
        request(Constants.MSG_SERVER_DO_ACTION_URL_WITH_CALLBACK, context, actionUrl, listener);
    }

    @Override
    public void doRouter(Context context, String router) {
        request(Constants.MSG_SERVER_DO_ROUTER, context, router);
    }

    @Override
    public void doShare(Context context, String shareEntity) {
        request(Constants.MSG_SERVER_DO_SHARE, context, shareEntity);
    }

    @Override
    public void onExitVr() {
        request(Constants.MSG_SERVER_EXIT_VR, null);
    }

    @Override
    public String getStaticData() {
        return request(Constants.MSG_SERVER_GET_STATIC_DATA, VrCore.getApplicationContext());
    }

    @Override
    public String getUserAgent(PageInfo pageInfo) {
        // With a null pageInfo the base is "", so a host agent "App/2" comes back as " App/2",
        // with a leading space.
        return request(Constants.MSG_SERVER_GET_USER_AGENT, null,
                pageInfo != null ? pageInfo.getUserAgentString() : "");
    }

    @Override
    public String getUserInfo() {
        return request(Constants.MSG_SERVER_GET_USER_INFO, null);
    }

    @Override
    public void requestLogin(Context context, String data, int requestCode) {
        // requestCode is boxed to an Integer, matching the client's cast of args[1].
        request(Constants.MSG_SERVER_REQUEST_LOGIN, context, data, requestCode);
    }
}
