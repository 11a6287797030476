package com.renrerio.market.lib.bean;

/**
 * Read-only pair of an industry code and a name. equals is not overridden, so two instances with
 * the same values are still different objects.
 */
public class IndustryBean {

    private String industryCode;
    private String industryName;

    public String getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }
}
