/*
 * Detects and removes a marker query parameter, named by the constructor argument, from URLs.
 * hasProxyParam parses a lowercased, trimmed copy with Uri and checks whether the parameter is
 * present, even with no value. stripProxyParam calls it first and only then edits the raw string.
 */
package com.cydetec.common.vr.cache.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.cydetec.common.vr.log.VrLog;

import java.util.HashSet;

public class ProxyUrl {
    public static final String PROXY_PARAM_KEY = "realseeproxycache";

    public static final String QUERY_START = "?";
    public static final String QUERY_SEPARATOR = "&";
    public static final String EMPTY = "";

    /**
     * Compared against a lowercased copy of the URL, so only an all-lowercase name can match.
     */
    private final String paramName;

    public ProxyUrl(String paramName) {
        this.paramName = paramName;
    }

    private static void addNormalized(HashSet set, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        url = url.replace(".", "").toLowerCase().trim();
        set.add(url);
    }

    private static void removeNormalized(HashSet set, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        url = url.replace(".", "").toLowerCase().trim();
        set.remove(url);
    }

    public boolean hasProxyParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.toLowerCase().trim();

        Uri uri = Uri.parse(url);
        String param = null;
        try {
            // getQueryParameter throws UnsupportedOperationException for opaque URIs such as
            // mailto:x; that case is logged and counts as absent.
            param = uri.getQueryParameter(paramName);
        } catch (UnsupportedOperationException e) {
            VrLog.log(String.format(
                    "UnsupportedOperationException error:%s  url: %s", e.getLocalizedMessage(), url));
        }

        // A bare key such as ?p yields an empty string, not null, so it still counts as present.
        return param != null;
    }

    public String stripProxyParam(String url) {
        if (hasProxyParam(url)) {
            // With p as the name, a?p becomes a.
            if (url.endsWith(QUERY_START + paramName)) { // url直接以?paramName结尾
                url = url.replace(QUERY_START + paramName, EMPTY);
            } else if (url.contains(QUERY_START + paramName)) {
                url = url.replace(paramName + QUERY_SEPARATOR, EMPTY);
            } else if (url.contains(QUERY_SEPARATOR + paramName)) {
                url = url.replace(QUERY_SEPARATOR + paramName, EMPTY);
            }
        }

        return url;
    }

}
