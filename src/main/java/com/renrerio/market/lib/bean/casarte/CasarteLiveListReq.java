/*
 * Write-only request with page, rows and tagList; unset page and rows stay 0 and tagList stays
 * null.
 */
package com.renrerio.market.lib.bean.casarte;

import java.util.List;

public class CasarteLiveListReq {

    private int page;
    private int rows;
    private List<List<String>> tagList;

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setTagList(List<List<String>> tagList) {
        this.tagList = tagList;
    }
}
