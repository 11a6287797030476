/*
 * Ties one picture, held as picUrl and a second picUrlLocal string, to the information item it
 * belongs to by informationId.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class InformationContentPicBean implements Serializable {
    /**
     * informationId : 23
     */

    private long informationId;
    private String picUrl;

    /**
     * Set independently of picUrl; nothing here derives one from the other.
     */
    private String picUrlLocal;


    public long getInformationId() {
        return informationId;
    }

    public void setInformationId(long informationId) {
        this.informationId = informationId;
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
