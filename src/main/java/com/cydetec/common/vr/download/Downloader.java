/*
 * Hands out one shared instance that holds a single OkHttpClient and starts asynchronous GET
 * requests. The result goes to a FileDownloadCallback for a plain file or a CacheDownloadCallback
 * for a DiskCache slot, and both report through DownloadListener.
 */
package com.cydetec.common.vr.download;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class Downloader {
    private final OkHttpClient client;
    private static Downloader instance;

    private Downloader() {
        client = new OkHttpClient();
    }

    /**
     * Text after the last slash, e.g. .../media/a.mp4 gives a.mp4; a URL without any slash is
     * returned whole.
     */
    final String fileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static Downloader get() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onFailure();

        void onSuccess();
    }

    public void downloadFile(String url, String targetDir, DownloadListener listener) {

        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new FileDownloadCallback(this, listener, targetDir, url));
    }

    public void downloadToCache(String id, String url, DiskCache diskCache, int fileIndex, DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new CacheDownloadCallback(this, listener, diskCache, id, fileIndex));
    }
}
