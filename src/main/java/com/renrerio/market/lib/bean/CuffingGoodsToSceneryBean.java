package com.renrerio.market.lib.bean;

import java.util.ArrayList;

/**
 * Write-only holder: callers set a member id and a list of SKU ids, and no getters exist.
 */
public class CuffingGoodsToSceneryBean {

    private String memberId;
    private ArrayList<Integer> skuIds;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setSkuIds(ArrayList<Integer> skuIds) {
        this.skuIds = skuIds;
    }
}
