/*
 * Holds two member settings as boxed Integers, so each can be null when absent; unboxing a null
 * one into an int throws NullPointerException.
 */
package com.renrerio.market.lib.bean.pad;

public class MemberSettingInfo {
    private Integer showInv;
    private Integer invQty;

    public Integer getShowInv() {
        return showInv;
    }

    public void setShowInv(Integer showInv) {
        this.showInv = showInv;
    }

    public Integer getInvQty() {
        return invQty;
    }

    public void setInvQty(Integer invQty) {
        this.invQty = invQty;
    }
}
