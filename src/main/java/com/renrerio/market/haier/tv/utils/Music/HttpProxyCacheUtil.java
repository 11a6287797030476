/*
 * Caches background music for playback: getProxyUrl answers with a local file when one exists and
 * otherwise returns the web address and starts a download. Downloads go to a .tmp file that is
 * renamed only on success, and a set of in-flight addresses, guarded by the instance lock, keeps
 * one address from downloading twice at once.
 */
package com.renrerio.market.haier.tv.utils.Music;

import android.text.TextUtils;

import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 照片墙背景音乐的缓存：已缓存的音乐从本地文件播放；未缓存的先播放网络地址，同时下载到缓存目录，下次从本地播放
 */
public class HttpProxyCacheUtil {
    private static HttpProxyCacheUtil audioProxy;

    private final File cacheDir;
    private final Set<String> loading = new HashSet<>();

    private HttpProxyCacheUtil(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized HttpProxyCacheUtil getAudioProxy() {
        if (audioProxy == null) {
            audioProxy = new HttpProxyCacheUtil(CachesUtil.getMediaCacheFile(CachesUtil.AUDIO));
        }
        return audioProxy;
    }

    /**
     * 播放地址：已缓存时为本地文件路径，否则为原地址（并开始缓存）
     */
    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File cacheFile = new File(cacheDir, JSHUtils.generalFileName(url));
        if (cacheFile.exists()) {
            return cacheFile.getAbsolutePath();
        }
        cache(url, cacheFile);
        return url;
    }

    private synchronized void cache(final String url, final File cacheFile) {
        // add returns false when the address is already downloading, so repeated calls during
        // playback start nothing new.
        if (!loading.add(url)) {
            return;
        }
        RequestParams params = new RequestParams(url);
        // Writing to .tmp keeps a half-downloaded file from passing the exists() check in
        // getProxyUrl.
        params.setSaveFilePath(cacheFile.getAbsolutePath() + ".tmp");
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                result.renameTo(cacheFile);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new File(cacheFile.getAbsolutePath() + ".tmp").delete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                synchronized (HttpProxyCacheUtil.this) {
                    // Clears the address after the request ends so a failed download can be tried
                    // again on the next call.
                    loading.remove(url);
                }
            }
        });
    }
}
