package com.renrerio.market.lib.bean;

/**
 * Holds one paged result of SceneryBean items under villagePicture.
 */
public class ClassifyPictureBean {

    private PageBean<SceneryBean> villagePicture;

    public PageBean<SceneryBean> getVillagePicture() {
        return villagePicture;
    }
}
