/*
 * An industry with a name, a description, a list of goods and one animation. The fields are public
 * and also have getters and setters, so direct access and the accessors read and write the same
 * values.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

/*
 * 行业动画带物品
 * */
public class CuffingIndustryWithAniBean {

    public String name; //行业名称
    public String desctryption; //行业描述
    public ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodslist;//物品列表
    public CuffingAllByCateBean.CuffingAnimateBean Animate;//动画

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesctryption() {
        return desctryption;
    }

    public void setDesctryption(String desctryption) {
        this.desctryption = desctryption;
    }

    public ArrayList<CuffingAllByCateBean.CuffingGoodsBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(ArrayList<CuffingAllByCateBean.CuffingGoodsBean> goodslist) {
        this.goodslist = goodslist;
    }


    public CuffingAllByCateBean.CuffingAnimateBean getAnimate() {
        return Animate;
    }

    /**
     * The parameter differs from the field only in case, so this plain assignment sets the field.
     */
    public void setAnimate(CuffingAllByCateBean.CuffingAnimateBean animate) {
        Animate = animate;
    }


}
