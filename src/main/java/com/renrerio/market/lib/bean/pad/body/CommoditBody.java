/*
 * Carries the member, paging (page, rows), sort and filter values (codeOrName text, product group
 * ids, brand ids) of one request. The class has setters only, so callers fill it and nothing in it
 * reads the values back.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class CommoditBody {

    private String memberId;
    private int page;
    private int rows;
    private int sort;
    private String codeOrName;
    /**
     * The id lists are stored by reference as the caller passes them, not copied, so later changes
     * to a list show up here.
     */
    private List<Integer> padProductGroupIds;
    private List<Integer> brandIdList;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setCodeOrName(String codeOrName) {
        this.codeOrName = codeOrName;
    }

    public void setPadProductGroupIds(List<Integer> padProductGroupIds) {
        this.padProductGroupIds = padProductGroupIds;
    }

    public void setBrandIdList(List<Integer> brandIdList) {
        this.brandIdList = brandIdList;
    }
}
