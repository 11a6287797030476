/*
 * File helpers that size files or folder trees, delete folder trees, save a bitmap as a JPEG file
 * and compress one to a size limit. Size and delete both recurse into subfolders; saveBitmapFile
 * creates its folder when absent.
 */
package com.renrerio.market.haier.tv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

    public enum MemoryUnit {
        /**
         * Bytes per unit, used as the divisor in getFileSize.
         */
        B(1L), KB(1024L), MB(1024L * 1024), GB(1024L * 1024 * 1024);

        private final long bytes;

        MemoryUnit(long bytes) {
            this.bytes = bytes;
        }
    }

    /**
     * 文件（或目录）大小，按单位取整
     */
    public static long getFileSize(File file, MemoryUnit unit) {
        // Truncates: 1536 bytes in KB gives 1, and anything under one unit gives 0.
        return getSize(file) / unit.bytes;
    }

    private static long getSize(File file) {
        // A null or missing path counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read; such a folder then counts as
        // zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 质量压缩到 maxSizeKb 以内
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long maxSizeKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Same steps as BitmapUtil.compressImage with a caller-given limit: quality falls by 10
        // from 100 and stops at 10.
        while (baos.toByteArray().length / 1024 > maxSizeKb && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 删除目录及其下所有文件
     */
    public static void deleteDirWihtFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWihtFile(file);
            }
        }
        // Runs last because a folder can only be deleted once it is empty.
        dir.delete();
    }

    /**
     * 把图片存成 dir 下名为 fileName 的 JPEG 文件
     */
    public static File saveBitmapFile(Bitmap bitmap, File dir, String fileName) {
        if (!dir.exists()) {
            // Creates missing parent folders too, so a nested path works.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller nothing was saved; the stream is still closed in finally.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
