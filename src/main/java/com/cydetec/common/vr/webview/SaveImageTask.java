/*
 * A background thread that decodes a Base64 image and writes it as a JPEG into the shared image
 * collection through MediaStore. It then reports "1" or "0" to the page callback on the main
 * thread.
 */
package com.cydetec.common.vr.webview;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.cydetec.common.vr.util.Base64ImageUtil;

import java.io.OutputStream;

/**
 * 把页面给的 Base64 图片存进相册，结果回页面（"1" / "0"）
 */
class SaveImageTask extends Thread {
    final NativeCommandHandler handler;
    final String base64;
    final Activity activity;
    final String callbackId;

    SaveImageTask(NativeCommandHandler handler, String base64, Activity activity, String callbackId) {
        this.handler = handler;
        this.base64 = base64;
        this.activity = activity;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        boolean saved = false;
        Bitmap bitmap = Base64ImageUtil.toBitmap(base64);
        // If decoding fails or there is no activity, saving is skipped and "0" is reported.
        if (bitmap != null && activity != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "vr_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    // Written at quality 100; a null stream, a failed compress or any exception
                    // while writing counts as not saved.
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (Exception e) {
                    saved = false;
                }
            }
        }
        final String result = saved ? "1" : "0";
        // Posted to the main looper because the callback evaluates script in the WebView, which
        // has to happen on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // vrView is read when the result is delivered; if it is gone by then, the result
                // is dropped.
                if (handler.fragment.vrView != null) {
                    handler.fragment.vrView.invokeCallback(callbackId, result);
                }
            }
        });
    }
}
