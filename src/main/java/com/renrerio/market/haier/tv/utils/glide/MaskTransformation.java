/*
 * Glide transformation for video covers that rounds the corners with the given radius and darkens
 * the image with a semi-transparent layer. equals, hashCode and the disk key all include the
 * radius so covers with different corners are cached apart.
 */
package com.renrerio.market.haier.tv.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 视频封面：圆角并蒙一层半透明黑色（上面再放播放按钮）
 */
public class MaskTransformation extends BitmapTransformation {

    private static final String ID = "com.renrerio.market.haier.tv.utils.glide.MaskTransformation";
    private static final int MASK_COLOR = Color.parseColor("#4D000000");

    private final int radius;

    public MaskTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Pixels outside the rounded shape must stay transparent, so the bitmap has to carry
        // alpha.
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF(0, 0, width, height);
        // The rounded rectangle acts as the shape; with SRC_IN the image is then kept only where
        // that shape was drawn.
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // SRC_ATOP paints the mask only over pixels already present, leaving the cut corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        paint.setColor(MASK_COLOR);
        canvas.drawRect(rect, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation && ((MaskTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Radius 10 and radius 12 get different hashes, matching equals.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
