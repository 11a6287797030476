/*
 * Encodes text into a QR bitmap: ZXing builds a module matrix scaled to the requested pixel size,
 * the matrix is copied cell by cell into black and white ARGB pixels, and an optional logo is
 * drawn over the center.
 */
package com.renrerio.market.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeUtils {

    /**
     * @param content 二维码内容
     * @param widthPix 宽
     * @param heightPix 高
     * @param logo 中间的图标，可为 null
     * @param margin 白边宽度（模块数）
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logo, int margin) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H leaves the code readable with the most modules lost, which lets a centered logo
        // cover part of it.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            LogUtils.e("createQRImage: " + e.getMessage());
            // Encoding failures return null, so callers must check the result before using it.
            return null;
        }
        // The row-major index y * widthPix + x matches setPixels with stride widthPix; a 200×200
        // image needs 40000 ints.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logo != null) {
            // The logo is stretched to one fifth of each side and centered: in a 500×500 code it
            // fills 100×100 from (200, 200) to (300, 300).
            int logoWidth = widthPix / 5;
            int logoHeight = heightPix / 5;
            int left = (widthPix - logoWidth) / 2;
            int top = (heightPix - logoHeight) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        }
        return bitmap;
    }
}
