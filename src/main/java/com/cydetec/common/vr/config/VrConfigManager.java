/*
 * Process-wide singleton holding the current CacheSettingBean, the VrInterceptor built from it,
 * and two switches. applyCacheSetting updates only the config part and the cache switch, while
 * setCacheSettingBean replaces the whole bean and rebuilds the interceptor. isEngineReady combines
 * the engine switch with the bean's render flag. preload downloads into CacheManager under the
 * same hash keys ImageCache reads, and does so only after applyCacheSetting has turned caching on.
 */
package com.cydetec.common.vr.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydetec.common.vr.bean.CacheSettingBean;
import com.cydetec.common.vr.bridge.ResultCallback;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.CacheManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * VR 缓存与原生渲染的配置：应用缓存设置、记住当前作品的配置、预下载资源
 */
public class VrConfigManager {
    private static final VrConfigManager INSTANCE = new VrConfigManager();

    private CacheSettingBean cacheSettingBean;
    /**
     * Starts with a null bean, so every lookup returns null until setCacheSettingBean runs;
     * applyCacheSetting alone does not rebuild it.
     */
    private VrInterceptor interceptor = new VrInterceptor(null);
    private boolean engineEnabled = true;
    /**
     * Stays false until applyCacheSetting sees an enabled config.
     */
    private boolean cacheEnabled;

    public static VrConfigManager getInstance() {
        return INSTANCE;
    }

    private VrConfigManager() {
    }

    /**
     * 应用缓存设置（缓存开关、原生渲染开关）；作品数据保持不变
     */
    public void applyCacheSetting(Context context, CacheSettingBean setting) {
        if (setting == null || setting.getConfig() == null) {
            return;
        }
        cacheEnabled = setting.getConfig().isAndroid_cache_enable();
        // The first setting becomes the held bean, data included; later ones replace only config,
        // so data set earlier survives.
        if (cacheSettingBean == null) {
            cacheSettingBean = setting;
        } else {
            cacheSettingBean.setConfig(setting.getConfig());
        }
        VrLog.d("%s applyCacheSetting cache=%s", "vr_cache", cacheEnabled);
    }

    public CacheSettingBean getCacheSettingBean() {
        return cacheSettingBean;
    }

    public void setCacheSettingBean(Context context, CacheSettingBean bean) {
        this.cacheSettingBean = bean;
        this.interceptor = new VrInterceptor(bean);
    }

    public VrInterceptor getInterceptor() {
        return interceptor;
    }

    public void setEngineEnabled(boolean enabled) {
        this.engineEnabled = enabled;
    }

    public boolean isEngineReady() {
        return engineEnabled && cacheSettingBean != null && cacheSettingBean.getConfig() != null
                && cacheSettingBean.getConfig().isNavive_render_enable();
    }

    /**
     * 预下载资源到磁盘缓存，全部结束后在主线程回调（全部成功为 true）
     */
    public void preload(final Map<String, String> urls, final ResultCallback callback) {
        // This early answer runs synchronously on the caller's thread, unlike the posted answer
        // below.
        if (!cacheEnabled || urls == null || urls.isEmpty()) {
            if (callback != null) {
                callback.onResult("", false);
            }
            return;
        }
        // left counts downloads still pending and failed counts failures. With three URLs and one
        // failure, left reaches 0 on the third callback and the answer is false.
        final AtomicInteger left = new AtomicInteger(urls.size());
        final AtomicInteger failed = new AtomicInteger();
        for (String url : urls.values()) {
            CacheManager.get().download(url, String.valueOf(url.hashCode()), new CacheManager.CacheListener() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailed() {
                    failed.incrementAndGet();
                    finish();
                }

                @Override
                public void onSuccess() {
                    finish();
                }

                private void finish() {
                    // decrementAndGet returns 0 on exactly one call, so the answer is posted once,
                    // provided each download reports success or failure once.
                    if (left.decrementAndGet() == 0 && callback != null) {
                        // the downloads end on OkHttp's threads; the page is answered on the main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult("", failed.get() == 0);
                            }
                        });
                    }
                }
            });
        }
    }
}
