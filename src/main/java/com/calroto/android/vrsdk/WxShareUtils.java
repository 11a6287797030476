/*
 * Shares content to WeChat through its open SDK, using the host app's key from
 * RsVrSdk.getWxShareKey(). Each share builds and registers a fresh IWXAPI and stops with a toast
 * if WeChat is not installed. Otherwise it builds a media message, with a thumbnail decoded from a
 * Base64 image, and sends it. Mini programs always go to a chat, while web pages go to a chat or
 * to the timeline. The result is false when WeChat is missing, otherwise whatever sendReq returns.
 */
package com.calroto.android.vrsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.cydetec.common.vr.util.Base64ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 用宿主的微信 key（RsAppInfo.wxShareKey）分享小程序或网页
 */
class WxShareUtils {

    private static IWXAPI createApi(Context context) {
        String appId = RsVrSdk.getWxShareKey();
        // The api is created and registered anew on every share, so a changed key takes effect on
        // the next call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    private static boolean checkInstalled(Context context, IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns null for an empty string or an undecodable image, and the message then has no
     * thumbnail; otherwise returns the bitmap encoded as JPEG at quality 80.
     */
    private static byte[] thumb(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        Bitmap bitmap = Base64ImageUtil.toBitmap(base64);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    static boolean shareMiniProgram(Context context, MiniProgramData data) {
        IWXAPI api = createApi(context);
        if (!checkInstalled(context, api)) {
            return false;
        }
        WXMiniProgramObject object = new WXMiniProgramObject();
        object.webpageUrl = data.getUrl();
        object.miniprogramType = data.getMiniprogramType();
        object.userName = data.getUserName();
        object.path = data.getPath();
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = data.getTitle();
        message.description = data.getDes();
        message.thumbData = thumb(data.getHdImageData());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current milliseconds keeps the transaction ids of successive shares
        // distinct.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // Mini programs are always shared to a single chat (session), never to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    static boolean shareWebPage(Context context, WebPageData data) {
        IWXAPI api = createApi(context);
        if (!checkInstalled(context, api)) {
            return false;
        }
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = data.getUrl();
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = data.getTitle();
        message.description = data.getDes();
        message.thumbData = thumb(data.getThumbData());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = data.isTimeLine() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
