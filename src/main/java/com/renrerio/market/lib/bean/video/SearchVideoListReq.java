/*
 * Write-only query for short videos: member id, page number, an optional search word, classify ids
 * and an explicit list of short video ids. memberId and pageNum stay 0 if never set, while the
 * String and the lists stay null.
 */
package com.renrerio.market.lib.bean.video;

import java.util.List;

public class SearchVideoListReq {

    private int memberId;
    private int pageNum;
    private String searchWord;
    private List<Integer> classifyIds;
    private List<Integer> shortVideoIdList;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setClassifyIds(List<Integer> classifyIds) {
        this.classifyIds = classifyIds;
    }

    public void setShortVideoIdList(List<Integer> shortVideoIdList) {
        this.shortVideoIdList = shortVideoIdList;
    }
}
