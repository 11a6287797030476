/*
 * Plain holder for two lists of shop ad entries and a list of strings; every field starts null.
 */
package com.renrerio.market.haier.tv.evenbean;

import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;

import java.util.ArrayList;

public class HomeAdEvent {

    public ArrayList<ShopAdPagerEntity.ListBean> allList;
    public ArrayList<ShopAdPagerEntity.ListBean> shopList;

    public ArrayList<String> strings;
}
