/*
 * Carries commodity groups, a list of commodity lists and a price total. All three are passed to
 * the constructor and can be replaced through setters.
 */
package com.renrerio.market.haier.tv.bean.pad;

import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;

import java.util.List;

public class ShoppingBean {
    List<CommodityGroupBean> groupBeanList;
    List<List<CommodityBean>> childBeanList;
    /**
     * Stored exactly as given; nothing here sums the commodity lists, so replacing either list
     * through a setter leaves the total unchanged until setTotal is called.
     */
    double total;//    总价

    /**
     * Keeps the caller's list references rather than copies, so the getters return the very
     * objects passed in and changes to them are shared.
     */
    public ShoppingBean(List<CommodityGroupBean> groupBeanList, List<List<CommodityBean>> childBeanList, double total) {
        this.groupBeanList = groupBeanList;
        this.childBeanList = childBeanList;
        this.total = total;
    }

    public List<CommodityGroupBean> getGroupBeanList() {
        return groupBeanList;
    }

    public void setGroupBeanList(List<CommodityGroupBean> groupBeanList) {
        this.groupBeanList = groupBeanList;
    }

    public List<List<CommodityBean>> getChildBeanList() {
        return childBeanList;
    }

    public void setChildBeanList(List<List<CommodityBean>> childBeanList) {
        this.childBeanList = childBeanList;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
