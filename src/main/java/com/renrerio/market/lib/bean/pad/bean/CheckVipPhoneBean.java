/*
 * Read-only customer lookup result: a customer id and name plus a list of tag entries.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.util.List;

public class CheckVipPhoneBean {

    private int customerId;
    private String customerName;
    private List<TagListBean> tagList;

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    /**
     * Each tag entry holds a village id and name and houseTypeValueId and styleValueId; the ints
     * are 0 when never assigned.
     */
    public static class TagListBean {

        private int villageId;
        private String villageName;
        private int houseTypeValueId;
        private int styleValueId;

        public int getVillageId() {
            return villageId;
        }

        public String getVillageName() {
            return villageName;
        }

        public int getHouseTypeValueId() {
            return houseTypeValueId;
        }

        public int getStyleValueId() {
            return styleValueId;
        }
    }
}
