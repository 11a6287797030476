/*
 * Picks the page address: url unless it is null or empty, otherwise htmlUrl.
 */
package com.cydetec.common.vr.util;

import android.text.TextUtils;

/**
 * 页面地址：优先 key_url，没有时用 htmlUrlString
 */
public class UrlHelper {

    public static String resolveTargetUrl(String url, String htmlUrl) {
        return TextUtils.isEmpty(url) ? htmlUrl : url;
    }
}
