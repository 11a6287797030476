/*
 * A base type whose public industryType code is shared by its subclasses.
 */
package com.renrerio.market.lib.bean;

/*
 * 商品类型
 * */
public class CuffingGoodsBaseBean {
    public int industryType;//0行业，1:物品，2：场景
}
