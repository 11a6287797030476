package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class ThirdDimensionalItem implements Serializable {

    private int id;
    private String name;
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
