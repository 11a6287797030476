/*
 * Serializable read-only item with a String id, a name and a picture URL.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class ThirdDimensionalItem implements Serializable {

    private String id;
    private String name;
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
