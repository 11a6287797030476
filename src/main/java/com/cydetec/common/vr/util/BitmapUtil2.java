/*
 * Bitmap helpers for scaling, cropping, sampled decoding and stacking two images vertically into
 * one. decodeSampledFile reads the bounds first, derives a sample size with calculateInSampleSize
 * and then decodes. The other methods copy or draw pixels through Matrix, Canvas and createBitmap.
 * scaleBitmap, scaleByFactor and cropCenter may recycle their input, so callers must stop using a
 * source once a different bitmap is returned; stackBitmaps and mergeVertically never recycle their
 * inputs.
 */
package com.cydetec.common.vr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cydetec.common.vr.log.VrLog;

public class BitmapUtil2 {

    /**
     * 缩放 Bitmap，scaled 为 true 时回收原图
     */
    public static Bitmap scaleBitmap(final Bitmap srcImage, int scaledWidth, int scaledHeight, boolean scaled) {
        final int width = srcImage.getWidth();
        final int height = srcImage.getHeight();

        // When the size already matches, the source is returned as is and never recycled.
        // Otherwise createScaledBitmap copies it without filtering, and the source is recycled
        // only if the copy is a distinct object.
        if (width != scaledWidth || height != scaledHeight) {
            final Bitmap destImage = Bitmap.createScaledBitmap(srcImage, scaledWidth, scaledHeight, false);

            if (scaled) {
                if (destImage != srcImage) {
                    srcImage.recycle();
                }
            }
            return destImage;
        }
        return srcImage;
    }

    /**
     * The montage is as wide as leftBmp and twice its height, in RGB_565 with no alpha. rightBmp
     * is drawn at its own size starting at y = leftBmp's height, so any part wider or taller than
     * leftBmp is clipped; a 1024x512 left image yields 1024x1024.
     */
    public static Bitmap stackBitmaps(final Bitmap leftBmp, final Bitmap rightBmp, int finalWidth, int finalHeight) {
        final Bitmap.Config config = Bitmap.Config.RGB_565;
        VrLog.log("source: ( BitMapUtil " + leftBmp.getWidth() + "," + leftBmp.getHeight() * 2 + ")");

        final Bitmap montage = Bitmap.createBitmap(leftBmp.getWidth(), leftBmp.getHeight() * 2, config);
        montage.setDensity(leftBmp.getDensity());

        final Canvas canvas = new Canvas(montage);

        canvas.drawBitmap(leftBmp, 0, 0, null);
        canvas.drawBitmap(rightBmp, 0, leftBmp.getHeight(), null);

        return montage;
    }


    /**
     * Scale Bitmap into given size, without keeping aspectRatio
     */
    private static Bitmap scaleExact(Bitmap src, int w, int h) {
        if (src == null)
            return null;

        int sHeight = src.getHeight();
        int sWidth = src.getWidth();

        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so scaling 200x100 to 100x100 multiplies x by 0.5 and y
        // by 1.0.
        matrix.postScale((float)w / (float)sWidth, (float)h / (float)sHeight);

        return Bitmap.createBitmap(src, 0, 0, sWidth, sHeight, matrix, false);
    }

    /**
     * Scale Bitmap to cover the given width and height, keep aspect ratio
     */
    private static Bitmap scaleFit(Bitmap src, int w, int h) {
        if (src == null)
            return null;

        int startWidth = src.getWidth();
        int startHeight = src.getHeight();

        float xRatio = (float)w / (float)startWidth;
        float yRatio = (float)h / (float)startHeight;
        // Taking the larger ratio makes both sides reach at least the target, so one side may
        // overflow it. For 400x200 into 100x100 the ratios are 0.25 and 0.5, so 0.5 is used and
        // the result is 200x100.
        float newRatio = xRatio > yRatio ? xRatio : yRatio;

        Matrix matrix = new Matrix();
        matrix.preScale(newRatio, newRatio);
        Bitmap scaledBmp = Bitmap.createBitmap(src, 0, 0, startWidth, startHeight, matrix, false);

        scaledBmp.equals(src);
        return scaledBmp;
    }

    /**
     * Decode a Bitmap from file. Options are used to find a good sample size.
     */
    public static Bitmap decodeSampledFile(final String resFile, final int requiredWidth, final int requiredHeight) {
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode allocates no pixels and only fills
        // outWidth and outHeight, which calculateInSampleSize reads.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(resFile, opt);

        opt.inSampleSize = BitmapUtil2.calculateInSampleSize(opt, requiredWidth, requiredHeight);
        // This must be cleared before the second decode, or that decode would also return no
        // bitmap; decodeFile returns null when the file cannot be decoded.
        opt.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(resFile, opt);

        return bitmap;
    }

    private static Bitmap scaleByFactor(Bitmap src, float factor) {
        if (src == null)
            return null;

        int sWidth = src.getWidth();
        int sHeight = src.getHeight();

        Matrix matrix = new Matrix();
        matrix.preScale(factor, factor);
        Bitmap scaledBmp = Bitmap.createBitmap(src, 0, 0, sWidth, sHeight, matrix, false);

        // Recycle unnecessary resources
        if (scaledBmp.equals(src)) {
            return scaledBmp;
        }
        // Reached only when the result is a different object, so recycling src cannot invalidate
        // the bitmap being returned.
        src.recycle();
        return scaledBmp;
    }

    public static Bitmap cropCenter(Bitmap bitmap, int desiredW, int desiredH){
        // A null bitmap or a non-positive target size returns the input untouched.
        if (bitmap == null || desiredW <= 0 || desiredH <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > desiredW || height > desiredH) {
            // Integer division centres the window: cropping 1000x800 to 600x600 starts at (200,
            // 100).
            int startX = (int) ((bitmap.getWidth() - desiredW) / 2);
            int startY = (int) ((bitmap.getHeight() - desiredH) / 2);
            // If a target side exceeds the bitmap, as in 1000x400 to 600x600, the offset goes
            // negative, createBitmap throws, and the original comes back unrecycled; on success
            // the source is recycled.
            try {
                Bitmap dstBmp = Bitmap.createBitmap(bitmap, startX, startY, desiredW, desiredH);
                bitmap.recycle();
                return dstBmp;
            } catch (Exception exception) {
                // ignore the error here
            }
        }
        return bitmap;
    }

    // Clears the image from the view; the bitmap itself is not recycled
    public static void recycleImageView(ImageView imageView){
        if(null == imageView){
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap = null;
            }
        }
        // Detaching the drawable drops the view's reference to the bitmap.
        imageView.setImageBitmap(null);
    }

    /**对图片进行采样，降低bitmap内像素的数量
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Rounds each ratio and takes the smaller one: 4000x3000 with 1000x1000 requested gives 3
        // and 4, so 3 is chosen. Unlike BitmapSampler, the result need not be a power of two.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of heightx and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 合并图片，上 50% 下 50%
     *
     * @param original 原图
     * @param high 高图
     * @param width 目标宽度
     * @param height 目标高度
     * @return 合并后的图片
     */
    public static Bitmap mergeVertically(Bitmap original, Bitmap high, int width, int height){
        // A missing or recycled input on either side yields null instead of a merged image.
        if(original==null||original.isRecycled()){
            return null;
        }
        if(high==null||high.isRecycled()){
            return null;
        }
        //预留位置50：50
        int destHeight = (int)(height*0.5);
        //原始大小
        int originalHeight = original.getHeight();

        // Each half is rescaled to width x destHeight only when its height differs, so a half that
        // already has that height keeps its own width. Rescaled copies are new bitmaps, and the
        // inputs are not recycled. For example, a height of 1001 gives destHeight 500 and a result
        // 1000 pixels tall.
        if(originalHeight!=destHeight){
            original = Bitmap.createScaledBitmap(original, width, destHeight, false);
        }
        int highHeight = high.getHeight();

        if(highHeight!=destHeight){
            high = Bitmap.createScaledBitmap(high, width, destHeight, false);
        }
        int fullHeight = original.getHeight() + high.getHeight();
        Bitmap tempBitMap = Bitmap.createBitmap(width, fullHeight, Bitmap.Config.RGB_565);

        //画布
        Canvas canvas = new Canvas(tempBitMap);
        Rect originalRect = new Rect(0,0, original.getWidth(), original.getHeight());
        Rect highRect = new Rect(0,0, high.getWidth(), high.getHeight());
        Rect canvasRect = new Rect(0, original.getHeight(), width, fullHeight);

        // original is copied 1:1 at the top, while high is stretched into the band from original's
        // height to the bottom, across the full target width.
        canvas.drawBitmap(original, originalRect, originalRect, null);
        canvas.drawBitmap(high, highRect, canvasRect, null);

        return tempBitMap;
    }
}
