/*
 * Serializable record tying one product id and platform to a picture kept both as picUrl and as a
 * separate picUrlLocal. Every field has a getter and a setter.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class ProductDescrPicBean implements Serializable {

    private int productId;
    private String platform;
    private String picUrl;
    /**
     * picUrlLocal is never derived from picUrl here; callers set each on its own.
     */
    private String picUrlLocal;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrlLocal() {
        return picUrlLocal;
    }

    public void setPicUrlLocal(String picUrlLocal) {
        this.picUrlLocal = picUrlLocal;
    }
}
