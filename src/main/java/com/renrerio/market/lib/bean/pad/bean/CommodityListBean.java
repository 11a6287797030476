/*
 * Read-only page of CommodityBean items with a totalPage count; a new instance holds 0 and a null
 * list.
 */
package com.renrerio.market.lib.bean.pad.bean;

import com.renrerio.market.lib.bean.pad.CommodityBean;

import java.util.List;

public class CommodityListBean {

    private int totalPage;
    private List<CommodityBean> pageList;

    public int getTotalPage() {
        return totalPage;
    }

    public List<CommodityBean> getPageList() {
        return pageList;
    }
}
