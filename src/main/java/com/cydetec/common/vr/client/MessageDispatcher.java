/*
 * Carries out one incoming request message and answers it. dispatch switches on msg.what, calls
 * the matching VrCore host, hub, relay or lifecycle hook, and builds a reply with MessageFactory
 * for the caller; most cases also hand the original message to callBack. When a JavaScript answer
 * is needed, it goes back as a message through a CallbackWebView bound to callBack, and permission
 * prompts go back through CallbackAdapter. Both tag their messages with a target id under
 * "orionTarget".
 */
package com.cydetec.common.vr.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cydetec.common.vr.bridge.MessageHandler;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.event.WebBridgeCallbacks.IntCallback;
import com.cydetec.common.vr.event.WebBridgeCallbacks.PermissionRequester;
import com.cydetec.common.vr.rtc.http.client.ConnectionType;
import com.cydetec.common.vr.server.PageInfo;
import com.cydetec.common.vr.util.MessageFactory;

public class MessageDispatcher {

    /**
     * The returned Message is the reply for the caller and is separate from callBack, which
     * receives msg itself. It is null for what values with no case, for cases that break early
     * because a VrCore component is missing, and for cases that build no reply.
     */
    public static Message dispatch(final Message msg, final MessageHandler.MessageCallback callBack, final Context context) {
        Message result = null;
        // Read once for logging and reused by the cases that need the message's URL.
        String url = MessageFactory.getUrl(msg);
        VrLog.log("on Receive Message: " + msg.what + "  url:" + url);

        switch (msg.what) {
            case 200004:
                // The static data is serialized to a JSON string with Gson so it can travel as the
                // reply payload.
                result = MessageFactory.createMessage(msg.what, new Gson().toJson(VrCore.getStaticData()));
                callBack.onMessage(msg);
                break;
            case 200011:
                // With no host the case breaks before both the reply and the callback, so the
                // caller gets null and callBack is not told.
                if (VrCore.getWebViewHost() == null) break;
                result = MessageFactory.createMessage(msg.what, VrCore.getWebViewHost()
                        .getUserAgent(new PageInfo(MessageFactory.getUrl(msg))));
                callBack.onMessage(msg);
                break;
            case 200041: {
                // The host carries out the action and later reports through JsCallback, which
                // calls the named JavaScript function on the page. The reply here stays null
                // because the answer arrives asynchronously, and callBack still receives msg even
                // when there is no host.
                String callback = msg.getData().getString("callback");
                if (VrCore.getWebViewHost() != null) {
                    VrCore.getWebViewHost().onActionUrlWithCallBack(context, url, callback,
                            new JsCallback(callback, callBack), null);
                }
                callBack.onMessage(msg);
                break;
            }
            case 200012:
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String shareEntity = bundle.getString("shareEntity");
                    if (VrCore.getWebViewHost() != null) {
                        VrCore.getWebViewHost().doShare(context, shareEntity);
                    }
                }
                // The reply is true even when the bundle or host is missing, so it only confirms
                // receipt.
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200042:
                if (VrCore.getWebViewHost() == null) break;
                // Bundle.getInt returns 0 when "requestCode" is absent.
                int requestCode = msg.getData().getInt("requestCode");
                VrCore.getWebViewHost().requestLogin(context, url, requestCode);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200015:
                if (VrCore.getWebViewHost() == null) break;
                result = MessageFactory.createMessage(msg.what, VrCore.getWebViewHost().getUserInfo());
                callBack.onMessage(msg);
                break;
            case 200043:
                // This case neither builds a reply nor forwards msg to callBack, even when a host
                // exists.
                if (VrCore.getWebViewHost() == null) break;
                VrCore.getWebViewHost().onExitVr();
                break;
            case 200044://在原生中的其他页面打开目标页面
                Bundle bundleRouter = msg.getData();
                if (bundleRouter != null) {
                    String router = bundleRouter.getString("router");
                    if (VrCore.getWebViewHost() != null) {
                        VrCore.getWebViewHost().doRouter(context, router);
                    }
                }
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200040:
                Bundle extBundle = msg.getData();
                String extCallback = extBundle.getString("callback");
                String extJs = extBundle.getString("url");
                // A missing URL becomes "", so the CallbackWebView below always has a non-null
                // URL.
                if (extJs == null) {
                    extJs = "";
                }
                // The ext data is fetched before the callback check, so the provider runs even
                // when no callback name is given.
                String ext_data = VrCore.getExtDataProvider().extData();
                if (!TextUtils.isEmpty(extCallback)) {
                    // Example: callback "onExt" with ext data "abc" gives
                    // "javascript:onExt('abc')", which is sent to the page as a load through a
                    // CallbackWebView with target 200040.
                    String extUrl = "javascript:" + extCallback + "(" + "'" + ext_data + "')";
                    CallbackWebView webView = new CallbackWebView(callBack, 200040, extJs);
                    webView.loadUrl(extUrl);
                }
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200039:
                Bundle appIdBundle = msg.getData();
                String appIdCallback = appIdBundle.getString("callback");
                String appIdLink = appIdBundle.getString("url");
                if (appIdLink == null) {
                    appIdLink = "";
                }
                String appId = VrCore.getAppId();
                // With an empty callback nothing is sent to the page, yet the reply is still true.
                if (!TextUtils.isEmpty(appIdCallback)) {
                    String appIdUrl = "javascript:" + appIdCallback + "(" + "'" + appId + "')";
                    CallbackWebView webView = new CallbackWebView(callBack, 200039, appIdLink);
                    webView.loadUrl(appIdUrl);
                }
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200035:
                String logicId = msg.getData().getString("logicId");
                // The flag and logicId both come from the incoming message, and the reply is true
                // whatever the flag is.
                VrCore.setStarted(MessageFactory.getFlag(msg), logicId);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200009:
                // Without an event hub the caller gets false rather than null, and callBack is
                // still told. A false reply therefore means there was no handler, not that the
                // request was unknown.
                if (VrCore.getEventHub() == null) {
                    result = MessageFactory.createMessage(msg.what, false);
                    callBack.onMessage(msg);
                    break;
                }
                String stringExtTwo = msg.getData().getString("logicId");
                // This variant passes no callback function name and a CallbackWebView with an
                // empty URL; the hub's own return value becomes the reply. CallbackAdapter lets
                // the hub request permissions or show a rationale through callBack.
                result = MessageFactory.createMessage(msg.what, VrCore.getEventHub().handleClientAction(context
                        , new CallbackWebView(callBack, msg.what, ""), url, null
                        , new CallbackAdapter(callBack, msg.what), stringExtTwo));
                callBack.onMessage(msg);
                break;
            case 200013:
                // Only checks that a host exists: the reply is true with a host, and null without
                // one.
                if (VrCore.getWebViewHost() == null) break;
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200018:
                // The value stored as the current user agent is the message's URL field.
                VrCore.setCurrentUa(MessageFactory.getUrl(msg));
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200036:
                // LocalBroadcastManager delivers only inside this process, to receivers registered
                // for this action. With no application context nothing is sent, but the reply is
                // still true.
                if (VrCore.getApplicationContext() != null) {
                    Intent intent = new Intent();
                    intent.setAction("ON_VR_ACTIVITY_FOR_RESULT_CLOSE");
                    LocalBroadcastManager.getInstance(VrCore.getApplicationContext()).sendBroadcast(intent);
                }
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200029:
                // Same shape as the 200009 case, but handled by the event relay, which also
                // receives the page's callback name and URL.
                if (VrCore.getEventRelay() == null) {
                    result = MessageFactory.createMessage(msg.what, false);
                    callBack.onMessage(msg);
                    break;
                }
                String executeFunc = msg.getData().getString("callback");
                String executeUrl = msg.getData().getString("url");
                if (executeUrl == null) {
                    executeUrl = "";
                }
                String stringExtThree = msg.getData().getString("logicId");
                result = MessageFactory.createMessage(msg.what, VrCore.getEventRelay().handleClientAction(context
                        , new CallbackWebView(callBack, msg.what, executeUrl), url, executeFunc
                        , new CallbackAdapter(callBack, msg.what), stringExtThree));
                callBack.onMessage(msg);
                break;
            case 200030: {
                String hubCallback = msg.getData().getString("callback");
                String hubUrl = msg.getData().getString("url");
                if (hubUrl == null) {
                    hubUrl = "";
                }
                String hubLogicId = msg.getData().getString("logicId");
                // Like the 200009 case, but the callback name and URL are passed through to the
                // hub. Without a hub the reply is false.
                if (VrCore.getEventHub() != null) {
                    result = MessageFactory.createMessage(msg.what, VrCore.getEventHub().handleClientAction(context
                            , new CallbackWebView(callBack, msg.what, hubUrl), url, hubCallback
                            , new CallbackAdapter(callBack, msg.what), hubLogicId));
                } else {
                    result = MessageFactory.createMessage(msg.what, false);
                }
                callBack.onMessage(msg);
                break;
            }
            case 200038:
                // Stores the URL in ConnectionType's shared state.
                ConnectionType.setCurrentUrl(url);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200019://动态权限申请回调
                Bundle permissionBundle = msg.getData();
                if (null != permissionBundle) {
                    // Missing keys give 0, null arrays and false, which are passed on unchanged.
                    int requestcode = permissionBundle.getInt("requestCode");
                    String[] permission = permissionBundle.getStringArray("permissions");
                    int[] permissionMsg = permissionBundle.getIntArray("grantResults");
                    boolean isAlwaysDeny = permissionBundle.getBoolean("isAlwaysDeny");
                    String stringExtFour = permissionBundle.getString("logicId");
                    VrCore.notifyPermissionsResult(requestcode, permission, permissionMsg, isAlwaysDeny, stringExtFour);
                }
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200026://onActivityForResult
                Bundle onActivityResultBundle = msg.getData();
                int requestCode2 = onActivityResultBundle.getInt("requestCode");
                int resultCode2 = onActivityResultBundle.getInt("resultCode");
                // getParcelable returns null when "data" is absent, and the null Intent is passed
                // on as is.
                Intent intent2 = onActivityResultBundle.getParcelable("data");
                String logicId2 = onActivityResultBundle.getString("logicId");
                VrCore.notifyActivityResult(requestCode2, resultCode2, intent2, logicId2);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            case 200021: {
                String stringExtFour = msg.getData().getString("logicId");
                // The lifecycle cases 200020 to 200025 share one shape: read logicId, notify
                // VrCore, reply true, forward msg. Only the destroy notice also receives the
                // context.
                VrCore.onStart(stringExtFour);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            }
            case 200020: {
                String stringExtFour = msg.getData().getString("logicId");
                VrCore.notifyDestroyView(stringExtFour);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            }
            case 200023: {
                String stringExtFour = msg.getData().getString("logicId");
                VrCore.notifyPause(stringExtFour);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            }
            case 200024: {
                String stringExtFour = msg.getData().getString("logicId");
                VrCore.notifyStop(stringExtFour);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            }
            case 200022: {
                String stringExtFour = msg.getData().getString("logicId");
                VrCore.notifyResume(stringExtFour);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            }
            case 200025: {
                String stringExtFour = msg.getData().getString("logicId");
                VrCore.notifyDestroy(context, stringExtFour);
                result = MessageFactory.createMessage(msg.what, true);
                callBack.onMessage(msg);
                break;
            }
            case 200027: {
                // 按键事件只读取参数 不做处理 也不返回结果
                Bundle keyDownBundle = msg.getData();
                keyDownBundle.getInt("keyCode");
                KeyEvent keyEvent = keyDownBundle.getParcelable("event");
                callBack.onMessage(msg);
                break;
            }
        }
        return result;
    }

    //申请权限用
    private static class CallbackAdapter implements PermissionRequester {

        private int targetId;
        private MessageHandler.MessageCallback mCallBack;

        public CallbackAdapter(MessageHandler.MessageCallback callback, int targetId) {
            mCallBack = callback;
            this.targetId = targetId;
        }

        @Override
        public void requestPermissions(String[] permissions, int requestCode) {
            Message msg = MessageFactory.obtainMessage(200006);
            Bundle data = new Bundle();
            data.putInt("requestCode", requestCode);
            data.putStringArray("permissions", permissions);
            data.putInt("orionTarget", targetId);
            msg.setData(data);
            mCallBack.onMessage(msg);
        }

        @Override
        public void showRationale(String title, String des, String funcName, IntCallback callback) {
            // Only the title, description and function name travel in the message.
            Message msg = MessageFactory.obtainMessage(200007);
            Bundle data = new Bundle();
            data.putString("title", title);
            data.putString("des", des);
            data.putString("funcName", funcName);
            data.putInt("orionTarget", targetId);
            msg.setData(data);
            mCallBack.onMessage(msg);
        }
    }
}
