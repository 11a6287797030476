/*
 * Builds a fixed 400 by 400 pixel QR code bitmap for sharing, passing only the content and white
 * border through.
 */
package com.renrerio.market.haier.tv.utils;

import android.graphics.Bitmap;

import com.renrerio.market.lib.utils.QrCodeUtils;

/**
 * 分享二维码
 */
public class QrCodeUtil {
    private static final int QR_SIZE = 400;

    /**
     * @param content 二维码内容
     * @param margin  白边宽度（模块数）
     */
    public static Bitmap createQRImage(String content, int margin) {
        return QrCodeUtils.createQRImage(content, QR_SIZE, QR_SIZE, null, margin);
    }
}
