/*
 * Photo wall payload: a backdrop, music and an ordered list of SceneryPhotoShowBean images; unlike
 * its entries, it is not Serializable.
 */
package com.renrerio.market.lib.bean;

import java.util.List;

public class SceneryPhotoWallDto {

    private String backdrop;
    private String music;
    private List<SceneryPhotoShowBean> imgs;

    public String getBackdrop() {
        return backdrop;
    }

    public String getMusic() {
        return music;
    }

    public List<SceneryPhotoShowBean> getImgs() {
        return imgs;
    }
}
