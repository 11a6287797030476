package com.renrerio.market.lib.bean;

import java.util.ArrayList;

/**
 * Wraps a list of ListBean entries, each an id and a village name; getList returns null if no list
 * was set.
 */
public class CityBean {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String villageName;

        public int getId() {
            return id;
        }

        public String getVillageName() {
            return villageName;
        }
    }
}
