/*
 * Holds two long values, onlineTime and serviceTime, with plain accessors; no unit or conversion
 * is applied here.
 */
package com.renrerio.market.lib.bean;

public class OnlineTimeBean {

    /**
     * Both default to 0 when never set.
     */
    private long onlineTime;
    private long serviceTime;

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }
}
