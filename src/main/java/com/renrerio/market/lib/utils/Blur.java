/*
 * doBlur prepares a mutable bitmap, runs blurPass along the rows and then along the columns of its
 * pixel array, and writes the result back.
 */
package com.renrerio.market.lib.utils;

import android.graphics.Bitmap;

/**
 * 模糊处理（水平、竖直两遍均值模糊）
 */
public class Blur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The input is blurred in place only when reuse is allowed and it is mutable; otherwise a
        // mutable ARGB_8888 copy is blurred and the input is left as it was. A radius below 1
        // returns that bitmap unblurred.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blurPass(pixels, out, w, h, radius, 1, w);
        // The column pass reads from out and writes back into pixels, so pixels holds the final
        // image.
        blurPass(out, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向做均值模糊：lines 条线，每条 length 个像素，step 为线内相邻像素的下标差，lineStep 为相邻线的下标差
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at both ends, so n is smaller there. With radius 1 and
                // channel values 10, 20, 60, the outputs are 15, 30 and 40.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel average. Alpha is read with >>> so its
                // top bit does not spread into the sum.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
