/*
 * Glide transformation that shrinks an image by the sampling factor and then blurs the small copy
 * with the given radius. equals, hashCode and the disk cache key all depend on radius and
 * sampling, so Glide reuses cached results only for the same pair.
 */
package com.renrerio.market.haier.tv.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renrerio.market.lib.utils.Blur;

import java.security.MessageDigest;

/**
 * Glide 高斯模糊：先按 sampling 缩小再以 radius 模糊
 */
public class GaussianBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.renrerio.market.haier.tv.utils.glide.GaussianBlurTransformation";

    private final int radius;
    private final int sampling;

    public GaussianBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. 1920 by 1080 with sampling 4 becomes 480 by 270; max keeps at least one pixel, and
        // sampling 0 throws ArithmeticException.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets the full image be drawn at 0,0 into the small bitmap; the filter
        // flag smooths the shrink.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return Blur.doBlur(bitmap, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GaussianBlurTransformation && ((GaussianBlurTransformation) o).radius == radius
                && ((GaussianBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // The product is appended as text: radius 25 and sampling 3 hash the ID followed by
        // "250003".
        return (ID + radius * 1000 + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }
}
