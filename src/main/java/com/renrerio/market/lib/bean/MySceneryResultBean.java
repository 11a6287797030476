/*
 * Wraps a list of MySceneryBean entries; getList returns null until something outside the class
 * fills the list.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class MySceneryResultBean {

    private ArrayList<MySceneryBean> list;

    public ArrayList<MySceneryBean> getList() {
        return list;
    }
}
