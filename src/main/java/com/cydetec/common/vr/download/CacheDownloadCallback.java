/*
 * Streams an OkHttp response body into the output for index of the DiskCache entry opened for id,
 * and reports percent progress, success or failure to a DownloadListener.
 * Downloader.downloadToCache creates one of these per request. OkHttp invokes it on its own worker
 * thread, so every listener method runs off the main thread.
 */
package com.cydetec.common.vr.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CacheDownloadCallback implements Callback {
    final Downloader owner;
    final Downloader.DownloadListener listener;
    final DiskCache diskCache;
    final String id;
    final int index;

    CacheDownloadCallback(Downloader owner, Downloader.DownloadListener listener, DiskCache diskCache, String id, int index) {
        this.owner = owner;
        this.listener = listener;
        this.diskCache = diskCache;
        this.id = id;
        this.index = index;
    }

    @Override public void onFailure(Call call, IOException e) {
        listener.onFailure();
    }

    @Override public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        DiskCache.Editor edit = null;
        OutputStream fos = null;
        try {
            is = response.body().byteStream();
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            edit = this.diskCache.edit(id);
            fos = edit.newOutputStream(index);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Integer percent of contentLength read so far, e.g. 1024 of 4096 bytes gives 25.
                int progress = (int) (sum * 1.0f / total * 100);
                // 下载中
                listener.onProgress(progress);
            }
            fos.flush();
            edit.commit();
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
            // Runs on every exit once an editor was obtained, after a commit as well as after a
            // failed write; its own exceptions are swallowed so they cannot change the outcome
            // already reported to the listener.
            if (edit != null)
                try {
                    edit.abortUnlessCommitted();
                } catch (Exception e) {
                }
        }
    }
}
