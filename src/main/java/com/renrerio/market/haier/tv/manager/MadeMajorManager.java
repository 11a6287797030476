/*
 * Keeps one shared list of selected commodities without duplicates, with add, remove, clear and a
 * total of their prices.
 */
package com.renrerio.market.haier.tv.manager;

import com.renrerio.market.lib.bean.pad.CommodityBean;

import java.util.ArrayList;
import java.util.List;

public class MadeMajorManager {
    private static MadeMajorManager self;

    public static MadeMajorManager getInstance() {
        if (self == null) {
            self = new MadeMajorManager();
        }
        return self;
    }

    ArrayList<CommodityBean> selectList = new ArrayList<CommodityBean>();

    public MadeMajorManager() {

    }

    public void clear(){
        selectList.clear();
    }

    /**
     * contains uses equals, so a bean equal to one already stored is not added again.
     */
    public void add(CommodityBean bean){
        if(!selectList.contains(bean)){
            selectList.add(bean);
        }
    }

    /**
     * From a batch, only beans marked isMadeMajorSelect are added, and duplicates are skipped as
     * in the single add.
     */
    public void add(List<CommodityBean> data){
        for(CommodityBean tBean:data){
            if(!selectList.contains(tBean)&&tBean.isMadeMajorSelect()){
                selectList.add(tBean);
            }
        }
    }

    public void remove(CommodityBean bean){
        if (selectList.contains(bean)) {
            selectList.remove(bean);
        }
    }

    public ArrayList<CommodityBean> getSelectList(){
        return selectList;
    }

    /**
     * Sums getPadProductPrice over the current selection; an empty selection gives 0.
     */
    public double getSelectTotalAmt(){
        double totalAmt=0;
        for(CommodityBean bean:selectList){
            totalAmt+=bean.getPadProductPrice();
        }
        return totalAmt;
    }

}
