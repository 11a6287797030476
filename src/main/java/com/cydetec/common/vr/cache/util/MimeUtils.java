/*
 * Derives a MIME type from a URL by reducing it to the extension of its last path segment and
 * looking that up in Android's MimeTypeMap.
 */
package com.cydetec.common.vr.cache.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class MimeUtils {

    /**
     * 从URL中解析文件类型
     *
     * @param urlString url
     * @return 文件类型 (如: html)
     */
    public static String getFileExtensionFromUrl(String urlString) {
        urlString = urlString.toLowerCase();
        if (!TextUtils.isEmpty(urlString)) {
            int fragment = urlString.lastIndexOf('#');
            if (fragment > 0) {
                urlString = urlString.substring(0, fragment);
            }

            int query = urlString.lastIndexOf('?');
            if (query > 0) {
                urlString = urlString.substring(0, query);
            }

            int filenamePos = urlString.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? urlString.substring(filenamePos + 1) : urlString;

            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1);
                }
            }
        }

        return "";
    }

    public static String getMimeTypeFromExtension(String ext) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static String getMimeTypeFromUrl(String url) {
        // Returns null when MimeTypeMap has no mapping, including for the empty extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtensionFromUrl(url));
    }

}
