/*
 * Recompresses a bitmap as JPEG at falling quality until it fits the share thumbnail limit, then
 * decodes the bytes back into a new bitmap.
 */
package com.renrerio.market.haier.tv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class BitmapUtil {
    // 微信分享缩略图不能超过 32K
    private static final int MAX_SHARE_THUMB_KB = 32;

    /**
     * 质量压缩到 32K 以内（微信分享缩略图）
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Integer division: 33791 bytes counts as 32 KB and passes; at most nine steps, stopping
        // at quality 10 even if still larger.
        while (baos.toByteArray().length / 1024 > MAX_SHARE_THUMB_KB && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
