/*
 * Read-only rights record: activity start and end dates, exchange start and end times, and a list
 * of gift descriptions.
 */
package com.renrerio.market.lib.bean.pad;

import java.util.List;

public class SingleRightsBean {

    /**
     * Dates and times stay raw strings; nothing here parses them or checks their format or order.
     */
    private String activityStartDate;
    private String activityEndDate;
    private String exchangeStartTime;
    private String exchangeEndTime;
    private List<RightsDescListBean> rightsDescList;

    public String getActivityStartDate() {
        return activityStartDate;
    }

    public String getActivityEndDate() {
        return activityEndDate;
    }

    public String getExchangeStartTime() {
        return exchangeStartTime;
    }

    public String getExchangeEndTime() {
        return exchangeEndTime;
    }

    public List<RightsDescListBean> getRightsDescList() {
        return rightsDescList;
    }

    public static class RightsDescListBean {

        private String giftDesc;

        public String getGiftDesc() {
            return giftDesc;
        }
    }
}
