/*
 * Circle-crops images for Glide through TransformationUtils.circleCrop. Equality depends only on
 * type, and hashCode and the disk cache key come from the fixed ID, so every instance counts as
 * one transformation in Glide's memory and disk caches.
 */
package com.calroto.android.vrsdk;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 分享图标裁成圆形
 */
class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.calroto.android.vrsdk.CircleTransform";

    CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal; this must stay consistent with hashCode and
        // updateDiskCacheKey, or cached results stop matching.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is the charset constant Glide's cache keys use, inherited here.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
