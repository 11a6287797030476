/*
 * Network helpers that flatten multi-valued header maps into single strings, reduce a URL to
 * scheme, host and port, and check connectivity.
 */
package com.cydetec.common.vr.cache.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetUtils {

    public static Map<String, String> flattenHeaders(Map<String, List<String>> multimap) {
        // One builder is reused and emptied for each header.
        StringBuilder builder = new StringBuilder();
        Map<String, String> flattened = new HashMap<>();

        for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
            List<String> values = entry.getValue();

            builder.delete(0, builder.length());
            if (values != null && values.size() > 0) {
                for (String value : values) {
                    // Values are joined with semicolons, so [a, b] gives a;b once the trailing
                    // separator is removed below.
                    builder.append(value).append(";");
                }
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            // Headers with a null or empty value list are kept with an empty string; keys are
            // copied unchanged.
            flattened.put(entry.getKey(), builder.toString());
        }

        return flattened;
    }

    /**
     * 把完整url里的协议、主机和端口部分抽出来，如：
     * http://host/xxx/yyy.gif?aaa=bbb --> http://host
     * http://host:80/xxx/yyy.gif?aaa=bbb --> http://host:80
     * 解析失败时返回原url
     */
    public static String getBaseUrl(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            return "";
        }

        try {
            URL url = new URL(originalUrl);
            int port = url.getPort();
            return url.getProtocol() + "://" + url.getHost() + (port == -1 ? "" : (":" + port));
        } catch (Exception e) {
            return originalUrl;
        }
    }

    public static boolean isConnected(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which reads as not
        // connected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

}
