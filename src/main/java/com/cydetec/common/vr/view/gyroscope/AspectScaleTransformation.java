/*
 * Glide bitmap transformation that scales a bitmap without changing its aspect ratio. The longer
 * target side, plus about a quarter of the shorter one, sets the output size. transform ignores
 * Glide's outWidth and outHeight and uses only the target size given to the constructor.
 * updateDiskCacheKey hashes only the key string.
 */
package com.cydetec.common.vr.view.gyroscope;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 将图片按照等比例缩放，目标宽高中较长的一边加上较短一边的四分之一作为缩放后对应边的长度
 */

public class AspectScaleTransformation extends BitmapTransformation {
    private int targetWidth;
    private int targetHeight;
    private String mKey;
    /**
     * These hold the size from the latest transform call and are overwritten each time; they start
     * as the source size so its ratio can be taken.
     */
    private double scaledWidth;
    private double scaledHeight;

    /**
     * @param targetWidth  目标宽度
     * @param targetHeight 目标高度
     */
    public AspectScaleTransformation(int targetWidth, int targetHeight, String key) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.mKey = key;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //图片宽度或高度为0，则不需要做转换
        if (toTransform.getWidth() == 0 || toTransform.getHeight() == 0) {
            return toTransform;
        }
        //原始图片的尺寸
        scaledWidth = toTransform.getWidth();
        scaledHeight = toTransform.getHeight();
        double aspectRatio = scaledWidth / scaledHeight;

        //判断是高度比宽度大还是宽度比高度大，然后将按照宽度或者高度大的那一边来缩放
        if (targetHeight <= targetWidth) {
            //加上另一边的四分之一（整数除法）
            scaledWidth = targetWidth + targetHeight / 8 * 2;
            // Example: target 800x600 and source 400x200 give ratio 2.0, width 800 + 600/8*2 =
            // 950, height 475; integer division means 100/8*2 is 24, not 25.
            scaledHeight = scaledWidth / aspectRatio;
        } else {
            scaledHeight = targetHeight + targetWidth / 8 * 2;
            scaledWidth = scaledHeight * aspectRatio;
        }

        // The cast truncates the fractions, and false selects scaling without bilinear filtering.
        return Bitmap.createScaledBitmap(toTransform, (int) scaledWidth, (int) scaledHeight, false);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            // The cache key depends only on mKey and not on the target size.
            messageDigest.update(mKey.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
