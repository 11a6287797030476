/*
 * Read-only values of a site: user and staff ids, authCodeOwner, and the site's id, code and name.
 * With no setters and no constructor, the fields can only be filled by reflection, and staffId
 * reads 0 when unset.
 */
package com.renrerio.market.lib.bean.site;

public class GetSiteBean {

    private String userId;
    private int staffId;
    private String authCodeOwner;
    private String siteId;
    private String siteCode;
    private String siteName;

    public String getUserId() {
        return userId;
    }

    public int getStaffId() {
        return staffId;
    }

    public String getAuthCodeOwner() {
        return authCodeOwner;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }
}
