/*
 * Holds one page of T rows and an int lastPage, both readable only.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class PageBean<T> {

    private int lastPage;
    private ArrayList<T> list;

    public int getLastPage() {
        return lastPage;
    }

    public ArrayList<T> getList() {
        return list;
    }
}
