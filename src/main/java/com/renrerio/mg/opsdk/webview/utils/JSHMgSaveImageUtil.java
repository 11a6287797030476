/*
 * Downloads one image URL on a background thread into a Pictures folder on external storage, then
 * reports back on the main thread. onSaveStart runs first on the caller's thread, and onSaveUrls
 * always follows on the main thread. onSaveComplete comes after it only when the save worked; a
 * failure shows a toast, and a success asks the media scanner to index the file.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存图片链接到相册
 */
public class JSHMgSaveImageUtil {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void saveImageToPhotos(Context context, String imgUrl, JSHMgOnSaveImageListener listener) {
        // Called before the thread starts, on the caller's thread.
        listener.onSaveStart();
        new Thread() {
            @Override
            public void run() {
                List<String> savedUriList = new ArrayList<>();
                List<String> fileUriList = new ArrayList<>();
                File imgFolder = new File(Environment.getExternalStorageDirectory(), "Pictures");
                // The result of mkdirs is ignored; a missing folder makes the FileOutputStream
                // below fail, and that is reported as a failure.
                imgFolder.mkdirs();
                // The millisecond prefix keeps repeat saves of the same URL from overwriting each
                // other, giving names like "<millis>_cat.png".
                File file = new File(imgFolder, System.currentTimeMillis() + "_" + URLUtil.guessFileName(imgUrl, null, "image/*"));
                try (InputStream in = new URL(imgUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Entries are added only after the whole stream is copied, so both lists are
                    // empty exactly when saving failed.
                    savedUriList.add(imgUrl);
                    fileUriList.add(Uri.fromFile(file).toString());
                } catch (Exception e) {
                    JSHMgLogUtils.e("saveImageToPhotos failed: " + e.getMessage());
                    // Removes a partial file after a failed copy.
                    file.delete();
                }
                handler.post(() -> {
                    if (savedUriList.isEmpty()) {
                        JSHMgUtils.showToast(context, "图片保存失败，请稍后重试");
                    } else {
                        // 通知系统更新媒体库
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(file));
                        // The broadcast asks the media scanner to index the new file so it appears
                        // in the gallery.
                        context.sendBroadcast(mediaScanIntent);
                    }
                    listener.onSaveUrls(savedUriList, fileUriList);
                    // Completion is reported only on success, after the URL lists.
                    if (!savedUriList.isEmpty()) {
                        listener.onSaveComplete();
                    }
                });
            }
        }.start();
    }
}
