/*
 * Keeps one process-wide disk cache in a videoCache folder under the app's cache directory and
 * downloads URLs into it under a key the caller chooses. init must run first: it stores the
 * Context used to find the folder and opens the shared static DiskLruCache that download,
 * openStream and isCached all read. Download events reach the caller through
 * CacheDownloadListenerAdapter.
 */
package com.cydetec.common.vr.util;

import android.content.Context;

import com.cydetec.common.vr.download.DiskLruCache;
import com.cydetec.common.vr.download.Downloader;
import com.cydetec.common.vr.log.VrLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存管理，缓存目录为 "videoCache"
 */
public class CacheManager {
    private Context context;
    private static DiskLruCache diskLruCache;
    private static CacheManager instance = new CacheManager();

    private CacheManager() {}


    public static CacheManager get() {
        return instance;
    }


    private File getCacheDir() {
        File cacheDir = new File(context.getCacheDir(), "videoCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }


    public void download(String url, String cacheKey, CacheListener listener) {
        Downloader.get().downloadToCache(cacheKey, url, diskLruCache, 0, new CacheDownloadListenerAdapter(this, listener));
    }


    public void init(Context context) {
        this.context = context;
        try {
            // The size limit is 100 * 1024 * 1024 = 104,857,600 bytes. If opening fails, the error
            // is only logged and the static cache stays unset.
            diskLruCache = DiskLruCache.open(getCacheDir(), 1, 1, 100 * 1024 * 1024);
        } catch (IOException e) {
            VrLog.d(e, "%s open disk fail", VrLog.VIDEO_CACHE);
            e.printStackTrace();
        }
    }


    public InputStream openStream(String fileName) {
        try {
            // An absent entry or an unopened cache makes this chain throw. The exception is caught
            // below, so callers get null instead of an exception.
            return diskLruCache.get(fileName).getInputStream(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public boolean isCached(String fileName) {
        try {
            return diskLruCache.get(fileName) != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface CacheListener {
        void onProgress(int progress);

        void onFailed();

        void onSuccess();
    }
}
