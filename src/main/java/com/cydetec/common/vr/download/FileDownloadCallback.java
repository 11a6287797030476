/*
 * Writes an OkHttp response body to a file inside targetDir, named after the last path segment of
 * the URL, and reports percent progress, success or failure to the DownloadListener from OkHttp's
 * callback thread.
 */
package com.cydetec.common.vr.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FileDownloadCallback implements Callback {
    final Downloader owner;
    final Downloader.DownloadListener listener;
    final String targetDir;
    final String url;

    FileDownloadCallback(Downloader owner, Downloader.DownloadListener listener, String targetDir, String url) {
        this.owner = owner;
        this.listener = listener;
        this.targetDir = targetDir;
        this.url = url;
    }

    @Override public void onFailure(Call call, IOException e) {
        listener.onFailure();
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // A non-2xx status closes the body here and reports failure without creating the file;
            // the finally block then finds both streams still null.
            if (!response.isSuccessful()) {
                response.body().close();
                listener.onFailure();
                return;
            }
            is = response.body().byteStream();
            long total = response.body().contentLength();
            File file = new File(targetDir, owner.fileNameFromUrl(url));
            // FileOutputStream truncates any existing file of that name, and a missing targetDir
            // makes this throw, which ends in onFailure.
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Same integer percent as the cache download, e.g. 512 of 2048 bytes gives 25.
                int progress = (int) (sum * 1.0f / total * 100);
                // 下载中
                listener.onProgress(progress);
            }
            fos.flush();
            // 下载完成
            listener.onSuccess();
        } catch (Exception e) {
            listener.onFailure();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                }
            // Both streams are closed whatever the outcome, and close errors are ignored.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                }
        }
    }
}
