/*
 * Write-only values for a community detail request: member, community and order ids, source, page,
 * and filters by product name, house type ids and product group ids.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class CommunityDetailBody {

    private Integer memberId;
    private int communityId;
    /**
     * Typed as Object, so whatever value the caller passes is kept as is, with no conversion.
     */
    private Object orderId;
    private Integer source;
    /**
     * memberId, source and page are boxed and stay null unless set, unlike communityId, which
     * defaults to 0.
     */
    private Integer page;
    private String productName;
    private List<String> houseTypeIds;
    private List<String> productGroupIds;

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setHouseTypeIds(List<String> houseTypeIds) {
        this.houseTypeIds = houseTypeIds;
    }

    public void setProductGroupIds(List<String> productGroupIds) {
        this.productGroupIds = productGroupIds;
    }
}
