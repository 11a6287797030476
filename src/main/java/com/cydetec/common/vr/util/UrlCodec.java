/*
 * Detects and undoes URL encoding in image addresses.
 */
package com.cydetec.common.vr.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 参数中被 URL 编码过的地址（封面、logo）的识别与解码
 */
public class UrlCodec {

    public static boolean isUrlEncoded(String url) {
        if (url == null) {
            return false;
        }
        // Looks for an encoded ':' or '/' in either hex case. For example "https%3A%2F%2Fhost"
        // gives true, while a plain address gives false.
        return url.contains("%3A") || url.contains("%2F") || url.contains("%3a") || url.contains("%2f");
    }

    public static String decodeUrl(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Malformed percent sequences leave the input unchanged. A valid decode also turns '+'
            // into a space.
            return url;
        }
    }
}
