/*
 * Serializable photo entry with an image, a direction value, an image description and an item
 * name, all Strings with getters only.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class SceneryPhotoShowBean implements Serializable {

    private String img;
    private String direction;
    private String imgDescription;
    private String itemName;

    public String getImg() {
        return img;
    }

    public String getDirection() {
        return direction;
    }

    public String getImgDescription() {
        return imgDescription;
    }

    public String getItemName() {
        return itemName;
    }
}
