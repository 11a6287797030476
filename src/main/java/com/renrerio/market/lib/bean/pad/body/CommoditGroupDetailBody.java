/*
 * Carries a member id, sid and platform id, plus a list of item and SKU id pairs. The outer class
 * is write-only, while the nested ItemIdListBean has a getter and setter for each of its ids.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class CommoditGroupDetailBody {

    private String memberId;
    private String sid;
    private int platformId;
    private List<ItemIdListBean> itemIdList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setItemIdList(List<ItemIdListBean> itemIdList) {
        this.itemIdList = itemIdList;
    }

    /**
     * One entry of itemIdList: itemId is a boxed Integer and can stay null, while itemSkuId is a
     * primitive that reads 0 when never set.
     */
    public static class ItemIdListBean {

        private Integer itemId;
        private int itemSkuId;

        public Integer getItemId() {
            return itemId;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public int getItemSkuId() {
            return itemSkuId;
        }

        public void setItemSkuId(int itemSkuId) {
            this.itemSkuId = itemSkuId;
        }
    }
}
