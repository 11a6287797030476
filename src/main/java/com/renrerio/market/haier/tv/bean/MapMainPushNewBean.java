/*
 * Pairs two lists from PackageGoodsDetail, the feature results for an item and its attribute
 * beans, so they can be passed around as one object.
 */
package com.renrerio.market.haier.tv.bean;

import com.renrerio.market.lib.bean.PackageGoodsDetail;

import java.util.ArrayList;
import java.util.List;

public class MapMainPushNewBean {
    /**
     * Declared as List, while the attribute list below is an ArrayList, so callers must pass that
     * concrete type for the second one.
     */
    private List<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean> listTvItemFeatureByItemIdResultDtos;

    public List<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean> getListTvItemFeatureByItemIdResultDtos() {
        return listTvItemFeatureByItemIdResultDtos;
    }

    /**
     * Stores the reference it is given, so later changes to that list are seen through the getter.
     */
    public void setListTvItemFeatureByItemIdResultDtos(List<PackageGoodsDetail.PlatVideoResultDtoBean.ListTvItemFeatureByItemIdResultDtosBean> listTvItemFeatureByItemIdResultDtos) {
        this.listTvItemFeatureByItemIdResultDtos = listTvItemFeatureByItemIdResultDtos;
    }

    private ArrayList<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> productStyleDetailResultDtosBeanList;

    public ArrayList<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> getProductStyleDetailResultDtosBeanList() {
        return productStyleDetailResultDtosBeanList;
    }

    public void setProductStyleDetailResultDtosBeanList(ArrayList<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> productStyleDetailResultDtosBeanList) {
        this.productStyleDetailResultDtosBeanList = productStyleDetailResultDtosBeanList;
    }
}
