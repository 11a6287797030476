/*
 * Write-only request values: a member id, a type and pageNum/pageSize paging. memberId is boxed
 * and can stay null, while the int fields default to 0.
 */
package com.renrerio.market.lib.bean.pad.body;

public class CommunityBody {

    private Integer memberId;
    private int type;
    private int pageNum;
    private int pageSize;

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
