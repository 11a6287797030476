/*
 * Groups selected commodities by product group id in a shared map, and can count them or flatten
 * them into one list.
 */
package com.renrerio.market.haier.tv.manager;

import android.text.TextUtils;

import com.renrerio.market.lib.bean.pad.CommodityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoldChooseManager {
    /**
     * Keys are group ids and values are the beans chosen in that group; a null group id is also a
     * valid HashMap key.
     */
    Map<String, List<CommodityBean>> soldMap = new HashMap<String, List<CommodityBean>>();

    private static SoldChooseManager self;

    public static SoldChooseManager getInstance() {
        if (self == null) {
            self = new SoldChooseManager();
        }

        return self;
    }

    public void clear() {
        soldMap.clear();
    }

    /**
     * Creates the group's list on first use; unlike remove, it does not check for duplicates, so
     * adding the same bean twice counts twice in getSelectSize.
     */
    public void add(CommodityBean tBean) {
        if (soldMap.get(tBean.getPadProductGroupId()) == null) {
            childList = new ArrayList<CommodityBean>();
            childList.add(tBean);
            soldMap.put(tBean.getPadProductGroupId(), childList);
        } else {
            childList = soldMap.get(tBean.getPadProductGroupId());
            childList.add(tBean);
        }

    }

    /**
     * Scratch reference shared by add and remove, pointing at whichever group list was touched
     * last.
     */
    List childList;

    /**
     * Removes one matching bean found by equals; a group left empty stays in the map as an empty
     * list.
     */
    public void remove(CommodityBean tBean) {
        childList = soldMap.get(tBean.getPadProductGroupId());
        if (childList != null && childList.contains(tBean)) {
            childList.remove(tBean);
        }
    }

    /**
     * Adds up the sizes of all group lists; for example, a group with 2 beans and another with 1
     * gives 3.
     */
    public int getSelectSize() {
        int select = 0;
        for (String soldChild : soldMap.keySet()) {
            select += soldMap.get(soldChild).size();

        }
        return select;
    }

    /**
     * Changes the stored beans themselves: any bean with a non-empty major picture gets that
     * picture as its URL and its TV sales price as its price on every call. The order follows
     * HashMap iteration, not the order beans were added.
     */
    public ArrayList<CommodityBean> getSelectList() {
        ArrayList<CommodityBean> selectList = new ArrayList<CommodityBean>();
        for (String soldChild : soldMap.keySet()) {
            List<CommodityBean> beans = soldMap.get(soldChild);
            for (CommodityBean bean : beans) {
                if (!TextUtils.isEmpty(bean.getMajorPicture())) {
                    bean.setPadProductUrl(bean.getMajorPicture());
                    bean.setPadProductPrice(bean.getTvSalesPrice());
                }
            }
            selectList.addAll(beans);
        }

        return selectList;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map getSelectMap() {
        return soldMap;
    }
}
