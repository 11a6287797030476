/*
 * Stand-in for com.aliyun.vod.common.utils.StringUtils (Aliyun VOD common utilities; not served).
 */
package com.aliyun.vod.common.utils;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
