/*
 * Returns decoded panorama bitmaps by URL. It looks first in a 32 MiB in-memory LRU, then decodes
 * the file that CacheManager holds under the URL's hash code; a miss in both, or a failed decode,
 * gives null. Newly decoded bitmaps stay in memory only while logoEnabled is true, but bitmaps
 * already in memory are returned either way.
 */
package com.cydetec.common.vr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.cydetec.common.vr.util.CacheManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * 全景图的内存缓存，未命中时从磁盘缓存（CacheManager）解码；logo 开关决定是否把结果留在内存中
 */
public class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    /**
     * The budget is in bytes because sizeOf returns getByteCount. One 4096x2048 ARGB_8888 bitmap
     * is 4096*2048*4 = 33554432 bytes, which fills the whole budget and evicts everything else.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private boolean logoEnabled = true;

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void setLogoEnabled(boolean logoEnabled) {
        this.logoEnabled = logoEnabled;
    }

    public Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        // This is the same key form VrConfigManager.preload downloads under, so preloaded files
        // are found here; a hash code of -42 gives the key "-42".
        String key = String.valueOf(url.hashCode());
        if (!CacheManager.get().isCached(key)) {
            return null;
        }
        InputStream in = CacheManager.get().openStream(key);
        if (in == null) {
            return null;
        }
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
        if (bitmap != null && logoEnabled) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }
}
