/*
 * Write-only request for a paged scene list, filtered by storeCode, mdCode and a list of tag
 * filters. Each SynSceneListRequestParams pairs one tag code with the option codes picked for it.
 */
package com.renrerio.market.lib.bean.syn;

import java.util.List;

public class SynSceneListRequestIn {

    private String storeCode;
    private String mdCode;
    private int pageNum;
    private int pageSize;
    /**
     * pageNum and pageSize stay 0 if their setters are never called.
     */
    private List<SynSceneListRequestParams> tagCodes;

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setMdCode(String mdCode) {
        this.mdCode = mdCode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTagCodes(List<SynSceneListRequestParams> tagCodes) {
        this.tagCodes = tagCodes;
    }
}
