/*
 * Computes a power-of-two decode sample size from bounds already read into BitmapFactory.Options,
 * doubling it while both scaled dimensions still exceed the requested ones.
 */
package com.cydetec.common.vr.util;

import android.graphics.BitmapFactory;

public class BitmapSampler {

    /**
     * 对图像进行采样，根据Options
     * 其中inJustDecodeBounds是true
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                          int reqHeight) {


        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: for 4000x3000 with 1000x1000 requested, the size goes to 2 and then to 4
        // (2000x1500 is still larger), and stops at 4 because 3000/4 = 750 is no longer above
        // 1000.
        if (height > reqHeight || width > reqWidth) {
            // Double the sample size while both dimensions stay above the requested ones
            while (height / inSampleSize > reqHeight && width / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
