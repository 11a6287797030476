/*
 * OkHttp cookie jar that keeps cookies in ApiClient's cookies map, keyed by each URL's top private
 * domain, so hosts under one registrable domain share cookies. Loading returns the stored list for
 * that key. Saving merges the new cookies over the stored ones and writes back a new list.
 */
package com.cydetec.common.vr.rtc.http.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

class DomainCookieJar implements CookieJar {

    final ApiClient apiClient;

    DomainCookieJar(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List list = (List) apiClient.cookies.get(url.topPrivateDomain());
        // An unknown domain yields a fresh empty list, so OkHttp never receives null.
        return list == null ? new ArrayList<Cookie>() : list;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String key = url.topPrivateDomain();
        // Works on a copy, so the previously stored list object is not modified in place.
        List<Cookie> stored = new ArrayList<Cookie>();
        List existing = (List) apiClient.cookies.get(key);
        if (existing != null) {
            stored.addAll(existing);
        }
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                // A new cookie replaces any stored one with the same name, domain and path. For
                // example, a second session cookie for path / drops the first.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
        apiClient.cookies.put(key, stored);
    }
}
