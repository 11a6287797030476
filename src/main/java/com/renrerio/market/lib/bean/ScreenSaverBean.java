/*
 * Screensaver payload: an int showType and a list of ScreensaverProductBean items, both read-only
 * here.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class ScreenSaverBean {

    private int showType;
    private ArrayList<ScreensaverProductBean> products;

    public int getShowType() {
        return showType;
    }

    public ArrayList<ScreensaverProductBean> getProducts() {
        return products;
    }
}
