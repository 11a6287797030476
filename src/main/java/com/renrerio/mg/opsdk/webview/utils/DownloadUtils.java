/*
 * Downloads a URL into the app's external Downloads directory on a new thread, then runs
 * onComplete on the UI thread. On failure, it deletes the partial file and shows a toast instead.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载文件到应用的下载目录
 */
public class DownloadUtils {

    public static void downloadFile(Activity activity, String url, String fileName, Runnable onComplete) {
        new Thread() {
            @Override
            public void run() {
                // An existing file with the same name is overwritten.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // Copies in 8 KB chunks until read returns -1.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    JSHMgLogUtils.e("downloadFile failed: " + e.getMessage());
                    // Removes whatever was partly written, so a failed download leaves no file
                    // behind.
                    file.delete();
                    // A toast must be shown on the UI thread; onComplete is not called on failure.
                    activity.runOnUiThread(() -> JSHMgUtils.showToast(activity, "下载失败"));
                    return;
                }
                // Runs only after both streams have closed successfully.
                activity.runOnUiThread(onComplete);
            }
        }.start();
    }
}
