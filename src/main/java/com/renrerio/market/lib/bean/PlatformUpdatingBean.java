/*
 * Holds an app code and a maintenance end time, both Strings with getters and setters.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

/**
 * 平台升级维护中（接口返回 code 503）
 */
public class PlatformUpdatingBean implements Serializable {

    private String appCode;
    /**
     * endDateTime is neither parsed nor checked here; any format handling is up to the caller.
     */
    private String endDateTime;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }
}
