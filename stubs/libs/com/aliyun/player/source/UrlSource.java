/*
 * Stand-in for com.aliyun.player.source.UrlSource (Aliyun player SDK 5.x; not served): media at a URL or file path.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
