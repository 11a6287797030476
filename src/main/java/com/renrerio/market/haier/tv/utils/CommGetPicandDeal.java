/*
 * Lets the user pick one image from the gallery and copies it into a cache file for upload.
 * showSelectPhoto starts the picker; the activity must pass its onActivityResult arguments to
 * dealWithFinelPic, which returns the copied file's path or null.
 */
package com.renrerio.market.haier.tv.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选取照片并处理：从系统相册选一张图片，取回后复制为本地文件供上传
 */
public class CommGetPicandDeal {

    /** 相册选图的请求码 */
    public static final int CODE_PICK_PHOTO = 1000;

    /**
     * 打开系统相册选图，结果回到 activity 的 onActivityResult（请求码 CODE_PICK_PHOTO）
     */
    public static void showSelectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, CODE_PICK_PHOTO);
    }

    /**
     * 处理选图结果：把选中的图片复制到缓存目录，返回文件路径；未选图或读取失败时返回 null
     */
    public static String dealWithFinelPic(Activity activity, int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without a content uri yields null before any file is made.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // Falls back to the internal cache when external storage is not available.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams on every exit, including the early null return.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written copy so a failed read leaves no broken file.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
