/*
 * Adds a public industry name to the inherited industryType code.
 */
package com.renrerio.market.lib.bean;

/*
 * 商品行业分类
 * */
public class CuffingGoodsTypeBean extends CuffingGoodsBaseBean {
    public String industryName;
}
