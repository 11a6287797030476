/*
 * Write-only values for a paged community list request: member and community ids, page and rows, a
 * product name, and id lists for communities, house types and product groups.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class RoundCommunityListBody {

    private Integer memberId;
    private int communityId;
    private int page;
    private int rows;
    private String productName;
    /**
     * These three id lists hold Strings, unlike the Integer id lists in CommoditBody. Each is
     * stored by reference as the caller passed it.
     */
    private List<String> communityIds;
    private List<String> houseTypeIds;
    private List<String> productGroupIds;

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCommunityIds(List<String> communityIds) {
        this.communityIds = communityIds;
    }

    public void setHouseTypeIds(List<String> houseTypeIds) {
        this.houseTypeIds = houseTypeIds;
    }

    public void setProductGroupIds(List<String> productGroupIds) {
        this.productGroupIds = productGroupIds;
    }
}
