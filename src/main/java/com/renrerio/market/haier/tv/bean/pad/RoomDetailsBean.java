/*
 * Groups a room's id, name, background URL and list of commodities. The constructor and
 * setCommodityList keep the list reference passed in rather than a copy, so later changes the
 * caller makes to that list show through getCommodityList.
 */
package com.renrerio.market.haier.tv.bean.pad;

import com.renrerio.market.lib.bean.pad.CommodityBean;

import java.util.List;

public class RoomDetailsBean {

    String roomId;
    String roomName;
    String roomBgUrl;
    List<CommodityBean> commodityList;
    String  programmeId;

    public RoomDetailsBean(String roomId, String roomName, String roomBgUrl, List<CommodityBean> commodityList) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.roomBgUrl = roomBgUrl;
        this.commodityList = commodityList;
    }

    public List<CommodityBean> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<CommodityBean> commodityList) {
        this.commodityList = commodityList;
    }
}
