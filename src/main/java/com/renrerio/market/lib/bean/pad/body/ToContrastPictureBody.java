/*
 * Write-only holder of a member id and a list of SKU ids; the list is kept by reference, not
 * copied.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class ToContrastPictureBody {

    private String memberId;
    private List<Integer> skuIds;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSkuIds(List<Integer> skuIds) {
        this.skuIds = skuIds;
    }
}
