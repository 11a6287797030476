/*
 * Read-only suite record: a space id, a space image URL, a set name and a list of
 * CommoditySimpleBean goods, all 0 or null on a new instance.
 */
package com.renrerio.market.lib.bean.pad;

import java.util.List;

public class SuiteDetailsBean {

    private int spaceId;
    private String spaceImageUrl;
    private String setName;
    private List<CommoditySimpleBean> goodsList;

    public int getSpaceId() {
        return spaceId;
    }

    public String getSpaceImageUrl() {
        return spaceImageUrl;
    }

    public String getSetName() {
        return setName;
    }

    public List<CommoditySimpleBean> getGoodsList() {
        return goodsList;
    }
}
