/*
 * Sends content to WeChat through its OpenSDK: web page cards, mini-program cards, downloaded
 * images and plain text. It can also open a mini program. Every public method first calls regToWx,
 * which builds and registers a new IWXAPI for that call. If the client is missing, regToWx shows a
 * toast and the method stops. Otherwise the content is wrapped in a WXMediaMessage and passed to
 * send, which picks the chat or timeline scene and stamps a transaction id. Image-based shares
 * load the picture with Glide, so the request is sent later from Glide's callback, after the
 * public method has returned. No state is shared between calls, and thumbOf scales every thumbnail
 * to a fixed width.
 */
package com.renrerio.market.haier.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：网页、小程序、图片、文字，以及打开小程序
 */
public class WxShareUtil {

    /**
     * Thumbnail width in pixels; thumbOf derives the height from the source aspect ratio, so only
     * the width is fixed.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Reports the outcome of shareImg: complete() after the request is handed to the client, or
     * when the client is missing; fail(msg) when the image download fails.
     */
    public interface WxShareImgDownLoadCallback {
        void complete();

        void fail(String msg);
    }

    /**
     * 分享网页
     *
     * @param isChat true 分享给好友，false 分享到朋友圈
     */
    public static void shareUrl(Context context, String appId, String url, String title, Bitmap thumb, boolean isChat) {
        // Delegates with a fixed source line as the description, so a card shared through this
        // overload always carries a description.
        shareUrl(context, appId, url, title, "来源：海尔智家云店", thumb, isChat);
    }

    public static void shareUrl(Context context, String appId, String url, String title, String description, Bitmap thumb, boolean isChat) {
        IWXAPI api = regToWx(context, appId);
        if (api == null) {
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        // A null thumb sends the card without a thumbnail instead of failing.
        if (thumb != null) {
            msg.setThumbImage(thumbOf(thumb));
        }
        send(api, msg, "webpage", isChat);
    }

    /**
     * 分享小程序（只能分享给好友），封面图从 imageUrl 下载
     */
    public static void shareMiniProgram(Context context, String appId, String userName, String path, String webpageUrl, String title, String imageUrl) {
        IWXAPI api = regToWx(context, appId);
        if (api == null) {
            return;
        }
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = webpageUrl;
        miniProgramObject.userName = userName;
        miniProgramObject.path = path;
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = title;
        // The cover loads asynchronously through the application context, so the load is not bound
        // to an activity's lifecycle. The request is sent only from the callbacks below, after
        // this method has returned.
        Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                msg.setThumbImage(thumbOf(resource));
                // Mini-program cards go only to a chat, so the scene flag is fixed to true here.
                send(api, msg, "miniProgram", true);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed cover download still shares the card, just without a thumbnail.
                send(api, msg, "miniProgram", true);
            }

            // Nothing to release here: the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 打开小程序
     */
    public static void launchMiniProgram(Context context, String appId, String userName, String path) {
        IWXAPI api = regToWx(context, appId);
        if (api == null) {
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 下载图片后分享
     */
    public static void shareImg(Context context, String appId, String imgUrl, boolean isChat, WxShareImgDownLoadCallback callback) {
        IWXAPI api = regToWx(context, appId);
        if (api == null) {
            // Callers learn of a missing client through complete(), not fail(); regToWx has
            // already shown the toast.
            if (callback != null) callback.complete();
            return;
        }
        Glide.with(context.getApplicationContext()).asBitmap().load(imgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The full bitmap goes in as the image, and a scaled copy goes in as the
                // thumbnail.
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(resource));
                msg.setThumbImage(thumbOf(resource));
                send(api, msg, "img", isChat);
                // complete() runs after sendReq returns, which means the request was handed off,
                // not that the user finished sharing.
                if (callback != null) callback.complete();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // fail() is the only error path; the callback may be null, so every call on it is
                // guarded.
                if (callback != null) callback.fail("图片下载失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 分享文字
     *
     * @param scene 0 好友，1 朋友圈
     */
    public static void shareText(Context context, String appId, String text, int scene) {
        IWXAPI api = regToWx(context, appId);
        if (api == null) {
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage(textObject);
        // The text is also copied into description.
        msg.description = text;
        // Only scene 0 means a chat; any other value, not just 1, goes to the timeline.
        send(api, msg, "text", scene == 0);
    }

    /**
     * Builds and registers a new IWXAPI on every call. When the client is not installed, it shows
     * a short toast and returns null, and every public method stops on that null.
     */
    private static IWXAPI regToWx(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return null;
        }
        return api;
    }

    private static void send(IWXAPI api, WXMediaMessage msg, String type, boolean isChat) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type name followed by the current millisecond clock, e.g. "text"
        // plus the millis value.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // true selects a one-to-one chat session, false the timeline.
        req.scene = isChat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private static Bitmap thumbOf(Bitmap bitmap) {
        // Width is fixed at 150 and height keeps the ratio with integer math: a 600x400 bitmap
        // gives 150*400/600 = 100, so the result is 150x100. Math.max keeps the division from
        // using a zero width.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
    }
}
