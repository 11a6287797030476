/*
 * Plain holder of a site's id, code and name, each with a getter and setter. It has the same three
 * site fields as GetSiteBean but none of that class's user or staff values.
 */
package com.renrerio.market.lib.bean.site;

public class SiteBean {

    private String siteId;
    private String siteCode;
    private String siteName;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
