/*
 * Supplies OkHttp request cookies from the cookie store held by ApiClient, a map keyed by each
 * URL's top private domain, so sockets and ApiClient read and write the same cookies. Each load
 * copies the stored list for the domain, drops any old cydetec_token cookie and adds a fresh one
 * from VrSdk.fetchToken() when that token is non-empty. It then writes the list back, so the token
 * cookie tracks the current token on every request. Saving merges response cookies into the same
 * entry, replacing stored cookies that have the same name, domain and path.
 */
package com.cydetec.common.vr.net.keep;

import android.text.TextUtils;

import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.rtc.http.client.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class TokenCookieJar implements CookieJar {

    final WebSocketClient webSocketClient;

    TokenCookieJar(WebSocketClient webSocketClient) {
        this.webSocketClient = webSocketClient;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        HashMap<String, List<Cookie>> cookieStore = ApiClient.getInstance().getCookieStore();

        // A null result means nothing is stored yet for this domain, so the code continues with an
        // empty list.
        List<Cookie> cookies = cookieStore.get(httpUrl.topPrivateDomain());

        if (null == cookies) {
            cookies = new ArrayList<>();
        }

        // The code works on a copy, so the stored list object is never changed in place; the
        // updated copy replaces it in the put below.
        List<Cookie> actual = new ArrayList<>();

        actual.addAll(cookies);

        // 移除旧的 token cookie，再用当前 token 重新添加
        Iterator<Cookie> iterator = actual.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            if (cookie.name().equals("cydetec_token")) {
                iterator.remove();
            }
        }
        Cookie.Builder builder = new Cookie.Builder();

        String token = VrSdk.fetchToken();

        // A null or empty token adds no cookie, so after the removal above the request carries no
        // token cookie at all.
        if (!TextUtils.isEmpty(token)) {
            Cookie cookie = builder.domain(httpUrl.topPrivateDomain()).path("/")
                    .name("cydetec_token")
                    .value(token)
                    .build();
            actual.add(cookie);
        }
        // Saves the refreshed list, so later loads and saves for the domain see the current token
        // cookie.
        cookieStore.put(httpUrl.topPrivateDomain(), actual);
        return actual;
    }

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        HashMap<String, List<Cookie>> cookieStore = ApiClient.getInstance().getCookieStore();
        String key = httpUrl.topPrivateDomain();
        List<Cookie> stored = new ArrayList<>();
        List<Cookie> existing = cookieStore.get(key);
        if (existing != null) {
            stored.addAll(existing);
        }
        // Example: stored [a, cydetec_token] plus a response cookie cydetec_token with the same
        // domain and path gives [a, new cydetec_token]; a cookie that matches nothing is appended.
        for (Cookie cookie : list) {
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
        cookieStore.put(key, stored);
    }
}
