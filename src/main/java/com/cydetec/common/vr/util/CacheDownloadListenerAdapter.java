/*
 * Bridges download callbacks to a CacheManager.CacheListener. It maps onFailure to onFailed and
 * passes progress and success through unchanged. A null listener turns every callback into a
 * no-op, and the stored CacheManager reference is not used by any of these callbacks.
 */
package com.cydetec.common.vr.util;

import com.cydetec.common.vr.download.Downloader.DownloadListener;

class CacheDownloadListenerAdapter implements DownloadListener {

    final CacheManager cacheManager;
    final CacheManager.CacheListener cacheListener;


    CacheDownloadListenerAdapter(CacheManager cacheManager, CacheManager.CacheListener cacheListener) {
        this.cacheManager = cacheManager;
        this.cacheListener = cacheListener;
    }

    @Override
    public void onProgress(int progress) {
        if (cacheListener != null) {
            cacheListener.onProgress(progress);
        }
    }

    @Override
    public void onFailure() {
        if (cacheListener != null) {
            cacheListener.onFailed();
        }
    }

    @Override
    public void onSuccess() {
        if (cacheListener != null) {
            cacheListener.onSuccess();
        }
    }
}
