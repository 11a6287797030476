/*
 * Write-only holder of a member id, an order id and a source. All three are boxed Integers, so
 * each stays null until its setter is called.
 */
package com.renrerio.market.lib.bean.pad.body;

public class GoodsListBody {

    private Integer memberId;
    private Integer orderId;
    private Integer source;

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setSource(Integer source) {
        this.source = source;
    }
}
