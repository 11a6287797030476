/*
 * File helpers for deleting a directory tree recursively and copying one stream into another.
 */
package com.cydetec.common.vr.cache.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {

    public static void deleteRecursively(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File f = new File(path);
        if (!f.exists()) {
            return;
        }

        File[] files = f.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                // deleteSelf is passed down, so with false every directory in the tree is kept and
                // only files are removed.
                deleteRecursively(file.getAbsolutePath(), deleteSelf);
            } else {
                file.delete();
            }
        }

        if (deleteSelf) {
            f.delete();
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] bs = new byte[512];
        int i;
        while ((i = input.read(bs)) != -1) {
            output.write(bs, 0, i);
        }

        // Both streams are closed after a complete copy, so callers must not use them afterwards.
        input.close();
        output.close();
    }

}
