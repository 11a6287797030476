/*
 * Keeps URL sets that decide whether a URL may use the cache: a static set shared by all
 * instances, a per-instance set copied from it at construction, and a preset set with a
 * per-instance copy. Whitelist entries and queries are normalized by removing every dot,
 * lowercasing and trimming, so add, remove and isWhitelisted stay consistent. Static additions
 * made after an instance is built still count, because isWhitelisted consults the static set
 * directly.
 */
package com.cydetec.common.vr.cache.proxy;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * 用来检测url是否可以走缓存.
 */
public class UrlFilter {

    private static HashSet STATIC;
    private static HashSet presetSet;

    private HashSet instanceSet;
    private HashSet instancePresetCopy;

    static {
        STATIC = new StaticWhitelist();
        presetSet = new PresetWhitelist();
    }

    public UrlFilter() {
        // Snapshot of the static set; later addStatic or removeStatic calls do not change this
        // copy.
        instanceSet = new HashSet(STATIC);
        instancePresetCopy = new HashSet(presetSet);
    }

    private static void addNormalized(HashSet set, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Example: " Img.Host.COM " becomes "imghostcom".
        url = url.replace(".", "").toLowerCase().trim();
        set.add(url);
    }

    private static void removeNormalized(HashSet set, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        url = url.replace(".", "").toLowerCase().trim();
        set.remove(url);
    }

    public static void addStatic(String url) {
        addNormalized(STATIC, url);
    }

    public static void removeStatic(String url) {
        removeNormalized(STATIC, url);
    }

    public void clearInstance() {
        instanceSet.clear();
    }

    public UrlFilter addInstance(String url) {
        addNormalized(instanceSet, url);
        return this;
    }

    public UrlFilter removeInstance(String url) {
        removeNormalized(instanceSet, url);
        return this;
    }

    /**
     * Only the instance set is cleared; the static and preset sets keep their entries.
     */
    public void clearAll() {
        clearInstance();
    }

    public boolean isWhitelisted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Same normalization as additions, so the lookup key matches stored entries; an entry
        // removed from the static set after construction can still match through the instance
        // copy.
        url = url.replace(".", "").toLowerCase().trim();

        // check static set
        if (STATIC.contains(url)) {
            return true;
        }

        // check instance set
        return instanceSet.contains(url);
    }

    public boolean isHtml(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.toLowerCase().contains("html") || url.toLowerCase().contains("htm");
    }

    public boolean isPresetContained(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The shared preset set is checked with the raw string and the instance copy with a
        // lowercased, trimmed one; dots are kept in both lookups, unlike the whitelist.
        if (presetSet.contains(url)) {
            return true;
        }

        return instancePresetCopy.contains(url.toLowerCase().trim());
    }
}
