/*
 * Groups a list of ContrastCommoditBody entries, each an SKU id with a model string, under an auto
 * code and a member id, with package-private fields and plain accessors.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class RecordContrastBody {
    List<ContrastCommoditBody> productCompareList;
    String autoCode;
    /**
     * memberId is a String here, unlike the int used by the other bodies, so it defaults to null
     * rather than 0.
     */
    String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAutoCode() {
        return autoCode;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public List<ContrastCommoditBody> getProductCompareList() {
        return productCompareList;
    }

    public void setProductCompareList(List<ContrastCommoditBody> productCompareList) {
        this.productCompareList = productCompareList;
    }
}
