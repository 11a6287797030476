/*
 * Turns a Base64 string, with or without a data-URL prefix, into a Bitmap, and returns null when
 * decoding fails.
 */
package com.cydetec.common.vr.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片工具：Base64 字符串（可带 data:image/...;base64, 前缀）转 Bitmap
 */
public class Base64ImageUtil {

    public static Bitmap toBitmap(String base64) {
        try {
            // Everything up to and including the first comma is dropped; the string must not be
            // null.
            String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
