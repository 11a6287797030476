/*
 * Plain holder for three strings, androidUrl, h5Url and param, each read and written through its
 * own getter and setter with no checks.
 */
package com.renrerio.market.lib.bean;

public class JPushData {
    /**
     * All three fields stay null until their setters are called.
     */
    private String androidUrl;
    private String h5Url;
    private String param;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
