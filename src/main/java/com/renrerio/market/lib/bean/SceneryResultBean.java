/*
 * Pairs two paged lists of scenery beans, one for village pictures and one for house type
 * pictures, each behind its own getter and setter; either may be null until set.
 */
package com.renrerio.market.lib.bean;

public class SceneryResultBean {

    PageBean<SceneryBean> villagePicture;
    PageBean<SceneryBean> houseTypePicture;

    public PageBean<SceneryBean> getVillagePicture() {
        return villagePicture;
    }

    public void setVillagePicture(PageBean<SceneryBean> villagePicture) {
        this.villagePicture = villagePicture;
    }

    public PageBean<SceneryBean> getHouseTypePicture() {
        return houseTypePicture;
    }

    public void setHouseTypePicture(PageBean<SceneryBean> houseTypePicture) {
        this.houseTypePicture = houseTypePicture;
    }
}
