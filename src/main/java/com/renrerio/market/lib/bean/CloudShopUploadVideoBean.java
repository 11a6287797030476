package com.renrerio.market.lib.bean;

/**
 * Upload response: a success flag plus a DataBean carrying uploadHttpsUrl. data may be null, so
 * check it before calling getUploadHttpsUrl.
 */
public class CloudShopUploadVideoBean {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uploadHttpsUrl;

        public String getUploadHttpsUrl() {
            return uploadHttpsUrl;
        }
    }
}
