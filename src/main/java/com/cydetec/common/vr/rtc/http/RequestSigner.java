/*
 * Builds the Authorization value for gateway requests by HMAC-SHA256 signing the method, path and
 * sorted parameters with a process-wide secret. Example: method GET, path /a and params {b=2, a=1}
 * give the text "GET\n/a\na=1&b=2", and the result is appId, a colon, then the Base64 digest.
 */
package com.cydetec.common.vr.rtc.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网关请求签名：Authorization = appId:Base64(HmacSHA256(appSecret, METHOD\npath\n按键排序的 k=v&…))
 */
public class RequestSigner {
    private static String appSecret = "";

    public static void setAppSecret(String secret) {
        // Null becomes an empty string so the key-building code never meets null.
        appSecret = secret != null ? secret : "";
    }

    public static String sign(String appId, Map<String, Object> params, String path, String method) {
        StringBuilder content = new StringBuilder(method).append('\n').append(path).append('\n');
        boolean first = true;
        // The TreeMap copy sorts keys, so the signed text does not depend on the caller's map
        // order; values are written with their toString.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            content.append(first ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the digest on one line so it fits in a header.
            return appId + ":" + Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalArgumentException e) {
            // Any failure to obtain or key the MAC yields just the appId and colon with no digest.
            return appId + ":";
        }
    }
}
