/*
 * Immutable holder for the WebView user agent string carried along with a page.
 */
package com.cydetec.common.vr.server;

/**
 * 页面信息：WebView 当前的 UserAgent，跨进程带给宿主补充
 */
public class PageInfo {
    private final String userAgentString;

    public PageInfo(String userAgentString) {
        this.userAgentString = userAgentString;
    }

    public String getUserAgentString() {
        return userAgentString;
    }
}
