package com.cydetec.common.vr.rtc.http.client;

import java.util.ArrayList;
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
        return list == null ? new ArrayList<Cookie>() : list;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            apiClient.cookies.put(cookie.domain(), cookies);
        }
    }
}
