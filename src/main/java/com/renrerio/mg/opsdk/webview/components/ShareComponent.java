/*
 * Passes share and mini-program requests from the web page to the WeChat open SDK. Each message
 * entry point reads fields from the message data map, calls regToWx with the given app id, builds
 * a SendMessageToWX or WXLaunchMiniProgram request and answers through callback with code 0, or
 * code 1 and a message. Shares that carry an image first load a Bitmap through Glide with both
 * caches skipped. They then do JPEG encoding and file writes on a new Thread and return to the UI
 * thread with runOnUiThread to dismiss any LoadingDialog and call sendReq. Full images are written
 * under a shareData folder and, when both version checks pass, are handed over as a FileProvider
 * content URI with read access granted to the WeChat package.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.utils.JSHMgLogUtils;
import com.renrerio.mg.opsdk.webview.view.LoadingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 微信分享
 * <p>
 * scene 为 true 时分享到会话，否则分享到朋友圈
 */
public class ShareComponent extends BaseWebComponents {
    /**
     * Shared by every send and by checkVersionValid. Only regToWx assigns it, so it stays null
     * until a message entry point with a non-empty app id has run, and each such call replaces it.
     */
    private IWXAPI api;

    public ShareComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    //分享文字
    public void shareText(WebViewMessage message, String wxAppId) {
        // A null or empty app id ends the call with code 1 before any SDK work. The same guard
        // opens all five message entry points.
        if (TextUtils.isEmpty(wxAppId)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未初始化微信分享模块", null);
            return;
        }

        String text = (String) message.getData().get("text");
        // The unboxing cast throws if "scene" is missing or not a Boolean. True selects
        // WXSceneSession and false selects WXSceneTimeline.
        boolean scene = (boolean) message.getData().get("scene");

        // This creates and registers a fresh api for the app id passed in now, so later sends in
        // this method use that id.
        regToWx(wxAppId);

        //初始化一个 WXTextObject 对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "text" followed by the current millisecond count.
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = scene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
        // Code 0 is sent right after sendReq is called; nothing waits for a reply from the SDK.
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    //分享图片
    public void shareImage(WebViewMessage message, String wxAppId) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未初始化微信分享模块", null);
            return;
        }
        regToWx(wxAppId);
        String imageUrl = (String) message.getData().get("imageUrl");
        boolean scene = (boolean) message.getData().get("scene");
        String imageData = (String) message.getData().get("content");

        // Routing: a non-empty imageUrl starting with "http" is downloaded by shareImage. Any
        // other non-empty imageUrl is decoded as Base64 text. An empty or missing imageUrl makes
        // the "content" field the Base64 source.
        if (!TextUtils.isEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http")) {
                shareImageBase64(scene, imageUrl);
            } else {
                shareImage(scene, imageUrl);
            }
        } else {
            shareImageBase64(scene, imageData);
        }
        // This runs as soon as the image work has been queued, so code 0 is sent before the image
        // has loaded or been sent.
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    /**
     * 分享网页
     */
    public void shareWebPage(WebViewMessage message, String wxAppId) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未初始化微信分享模块", null);
            return;
        }
        regToWx(wxAppId);
        String webPageUrl = (String) message.getData().get("webPageUrl");
        String title = (String) message.getData().get("title");
        String description = (String) message.getData().get("description");

        String imageUrl = (String) message.getData().get("imageUrl");
        boolean scene = (boolean) message.getData().get("scene");

        // Skipping memory and disk cache means each share fetches imageUrl again. Glide delivers
        // onResourceReady and onLoadFailed on the main thread.
        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = webPageUrl;
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = title;
                msg.description = description;

                // JPEG encoding of the thumbnail runs off the main thread. The message is built
                // here and captured for the UI-thread step below.
                new Thread() {
                    @Override
                    public void run() {
                        JSHMgLogUtils.e("compressBitmap()");
                        // compressBitmap shrinks the thumbnail until its size, floored to whole
                        // KB, is at most 60.
                        final byte[] thumbData = compressBitmap(resource, 60);
                        JSHMgLogUtils.d("thumbData.length:" + thumbData.length);
                        // sendReq and the code 0 callback run back on the UI thread, after
                        // thumbData is set.
                        context.runOnUiThread(() -> {
                            JSHMgLogUtils.e("runOnUiThread()");
                            msg.thumbData = thumbData;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
                            req.scene = scene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                            callback.callbackWithId(message.getCallbackId(), 0, null, null);
                        });
                    }
                }.start();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // If the image fails to load, no request is sent and the page gets code 1.
                callback.callbackWithId(message.getCallbackId(), 1, "图片加载失败", null);
            }
        });
    }

    public void shareMiniProgram(WebViewMessage message, String wxAppId) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未初始化微信分享模块", null);
            return;
        }
        regToWx(wxAppId);
        // The dialog is shown before loading starts and is dismissed on both outcomes: in the
        // UI-thread step after compression, and in onLoadFailed.
        LoadingDialog dlg = new LoadingDialog.Builder(context).setShowMessage(true).setMessage("").create();
        dlg.show();
        String webPageUrl = (String) message.getData().get("webPageUrl");
        // The (int) cast needs an Integer value and throws if "programType" is missing.
        int programType = (int) message.getData().get("programType");
        String userName = (String) message.getData().get("userName");
        String path = (String) message.getData().get("path");

        String title = (String) message.getData().get("title");
        String description = (String) message.getData().get("description");

        String imageUrl = (String) message.getData().get("imageUrl");
        boolean scene = (boolean) message.getData().get("scene");

        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = webPageUrl;
                miniProgram.miniprogramType = programType;
                miniProgram.userName = userName;
                miniProgram.path = path;
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = title;
                msg.description = description;

                new Thread() {
                    @Override
                    public void run() {
                        // Mini-program cards get a larger thumbnail cap of 120 KB.
                        final byte[] thumbData = compressBitmap(resource, 120);
                        context.runOnUiThread(() -> {
                            dlg.dismiss();
                            msg.thumbData = thumbData;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("miniProgram");
                            req.message = msg;
                            req.scene = scene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            api.sendReq(req);
                            callback.callbackWithId(message.getCallbackId(), 0, null, null);
                        });
                    }
                }.start();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dlg.dismiss();
                callback.callbackWithId(message.getCallbackId(), 1, "图片加载失败", null);
            }
        });
    }

    /**
     * No image is involved, so the request is sent straight away and code 0 follows at once.
     */
    public void launchMiniProgram(WebViewMessage message, String wxAppId) {
        if (TextUtils.isEmpty(wxAppId)) {
            callback.callbackWithId(message.getCallbackId(), 1, "未初始化微信分享模块", null);
            return;
        }
        regToWx(wxAppId);
        String userName = (String) message.getData().get("userName");
        String path = (String) message.getData().get("path");
        // Casting to Integer instead of int lets the key be absent, and then the release type is
        // used.
        Integer miniProgramType = (Integer) message.getData().get("miniProgramType");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        if (miniProgramType == null) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            req.miniprogramType = miniProgramType;
        }
        api.sendReq(req);
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }

    /**
     * Downloads uri, saves the full bitmap to a file, and builds a 28 KB thumbnail on a worker
     * thread. The send then points the image object at that file. This method does not call
     * regToWx or the callback itself, so api must already be set.
     */
    public void shareImage(boolean scene, String uri) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(uri);
        LoadingDialog dlg = new LoadingDialog.Builder(context).setShowMessage(true).setMessage("").create();
        dlg.show();
        Glide.with(context).asBitmap().load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                new Thread() {
                    @Override
                    public void run() {
                        // saveBitmap clears the shareData folder first, so only this image's file
                        // remains there.
                        String imagePath = saveBitmap(resource);
                        byte[] thumbData = compressBitmap(resource, 28);
                        context.runOnUiThread(() -> {
                            dlg.dismiss();
                            //创建 WXImageObject 对象.
                            WXImageObject imgObj = new WXImageObject();
                            // When the installed app reports an API level at or above the
                            // checkVersionValid threshold and the device runs Android N or later,
                            // the file is shared as a granted content URI. Otherwise the absolute
                            // file path is passed.
                            if (checkVersionValid(context) && checkAndroidNotBelowN()) {
                                File file = new File(imagePath);
                                imgObj.setImagePath(getFileUri(context, file));
                            } else {
                                imgObj.setImagePath(imagePath);
                            }

                            //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            msg.thumbData = thumbData;

                            //构造一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img"); //transaction字段用于唯一标识一个请求
                            req.message = msg;
                            req.scene = scene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            //调用api接口发送数据到微信
                            api.sendReq(req);
                        });
                    }
                }.start();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure only the dialog is closed; shareImage(WebViewMessage, String) has
                // already reported code 0.
                dlg.dismiss();
            }
        });
    }

    /**
     * base64分享
     */
    public void shareImageBase64(boolean scene, String imageDataBase64) {
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input, and that
        // happens before the dialog is shown.
        final byte[] imageData = Base64.decode(imageDataBase64, Base64.DEFAULT);
        LoadingDialog dlg = new LoadingDialog.Builder(context).setShowMessage(true).setMessage("").create();
        dlg.show();

        // Glide decodes the raw bytes directly. The same save, thumbnail and URI steps as
        // shareImage(boolean, String) follow.
        Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(imageData).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                new Thread() {
                    @Override
                    public void run() {
                        String imagePath = saveBitmap(resource);
                        byte[] thumbData = compressBitmap(resource, 28);
                        context.runOnUiThread(() -> {
                            dlg.dismiss();
                            JSHMgLogUtils.e("runOnUiThread()");
                            //创建 WXImageObject 对象.
                            WXImageObject imgObj = new WXImageObject();
                            if (checkVersionValid(context) && checkAndroidNotBelowN()) {
                                File file = new File(imagePath);
                                imgObj.setImagePath(getFileUri(context, file));
                            } else {
                                imgObj.setImagePath(imagePath);
                            }
                            //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imgObj;
                            msg.thumbData = thumbData;

                            //构造一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img"); //transaction字段用于唯一标识一个请求
                            req.message = msg;
                            req.scene = scene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            //调用api接口发送数据到微信
                            api.sendReq(req);
                        });
                    }
                }.start();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dlg.dismiss();
            }
        });
    }

    /**
     * Called at the start of every message entry point, replacing api with a new instance
     * registered under wxAppId.
     */
    private void regToWx(String wxAppId) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, wxAppId);
        //将应用的appId注册到微信
        api.registerApp(wxAppId);
    }

    private String buildTransaction(final String type) {
        // Examples: "img" gives "img" plus the millisecond count, and null gives just the count.
        // Two requests of one type in the same millisecond get equal ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * bitmap压缩成data byte[]
     * 每次缩小到0.9倍，直到不超过maxKb
     */
    private byte[] compressBitmap(Bitmap bitmap, long maxKb) {
        // Encodes as JPEG quality 90, then loops while the byte count divided by 1024 (integer
        // division) exceeds maxKb. With maxKb 60, 61439 bytes already passes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

        while (baos.toByteArray().length / 1024 > maxKb) {
            // Each pass scales width and height by 0.9, so a 1000x800 bitmap becomes 900x720, then
            // 810x648, until the re-encoded JPEG fits.
            matrix.setScale(0.9f, 0.9f);
            Bitmap tempBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            // The previous intermediate is recycled only after the scaled copy exists. The stream
            // is reset so each check measures only the newest encoding.
            mBitmap.recycle();
            mBitmap = tempBitmap;
            baos.reset();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        }
        return baos.toByteArray();
    }

    private String saveBitmap(Bitmap bitmap) {
        // The folder is app-specific external storage from getExternalFilesDir(null), created on
        // first use.
        File dir = new File(context.getExternalFilesDir((String) null), "shareData");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Every existing file in shareData is deleted before the new one is written.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
        // The file is named with the current millisecond count plus ".jpg", and is written at JPEG
        // quality 100.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 检查微信版本支持SDK版本
     */
    public boolean checkVersionValid(Context context) {
        // Reads the API level supported by the installed app through api, so regToWx must have run
        // first. The result is true when that level is at least the constant below.
        int wxSdkVersion = api.getWXAppSupportAPI();
        int timeLineSupportedSDKInt = 0x27000D00;
        if (wxSdkVersion < timeLineSupportedSDKInt) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查Android版本不低于N
     */
    public boolean checkAndroidNotBelowN() {
        // True on Android N (API 24) and later.
        int androidSdkInt = Build.VERSION.SDK_INT;

        if (androidSdkInt < Build.VERSION_CODES.N) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取分享文件uri，并授权微信读取
     */
    public String getFileUri(Context context, File file) {
        String url = null;
        // A null or missing file yields null.
        if (null != file && file.exists()) {
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app, or getUriForFile throws.
            String authority = context.getPackageName() + ".provider";
            Uri uriForFile = FileProvider.getUriForFile(context, authority, file);
            // Read access is granted to the com.tencent.mm package, so it can open the content
            // URI.
            context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            url = uriForFile.toString();
        }
        return url;
    }
}
