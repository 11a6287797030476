/*
 * Wraps a list of SiteBean; getList returns the stored list itself, which may be null.
 */
package com.renrerio.market.lib.bean.site;

import java.util.List;

public class ListSiteInfoBean {

    private List<SiteBean> list;

    public List<SiteBean> getList() {
        return list;
    }
}
