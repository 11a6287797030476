package com.cydetec.common.vr.cache.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;

public class CacheEntryReader {

    /**
     * Index of the string metadata in an entry.
     */
    private static final int ENTRY_METADATA = 0;

    /**
     * Index of the entry data in an entry.
     */
    private static final int ENTRY_BODY = 1;

    /**
     * Opens the cached body for the key. Entries are named by the md5 of the key:
     * "md5.0" holds the metadata, "md5.1" the body, which is unzipped if the
     * metadata declares gzip content encoding.
     */
    public static InputStream openCacheBody(File cacheDir, String key) {
        // Returns null for an empty key, a missing .0 or .1 file, or any read error. cacheDir must
        // be non-null, since it is used before the try. The caller owns the returned stream and
        // must close it.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String hashKey = ByteString.encodeUtf8(key.toString()).md5()
                .hex();
        String metaKey = hashKey + "." + ENTRY_METADATA;
        String bodyKey = hashKey + "." + ENTRY_BODY;

        File meta = new File(cacheDir.getAbsolutePath(), metaKey);
        File body = new File(cacheDir.getAbsolutePath(), bodyKey);

        if (!meta.exists() || !body.exists()) {
            return null;
        }
        try {
            // meta
            boolean gzip = false;
            BufferedReader bis = new BufferedReader(new FileReader(meta), 1024);
            String line;

            // Stops at the first line containing both words; the test is case-sensitive.
            while ((line = bis.readLine()) != null) {
                if (line.contains("Content-Encoding") && line.contains("gzip")) {
                    gzip = true;
                    break;
                }
            }
            bis.close();
            //body
            FileInputStream bin = new FileInputStream(body);
            if (!gzip) {
                return bin;
            }
            // Decompression happens lazily, so a damaged gzip body fails in the caller's read, not
            // here.
            GzipSource gzipSource = new GzipSource(Okio.source(bin));
            BufferedSource bufferedSource = Okio.buffer(gzipSource);
            return bufferedSource.inputStream();


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
