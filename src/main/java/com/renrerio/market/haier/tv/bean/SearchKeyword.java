/*
 * Wraps the keyword list, storing and returning the same reference; it is null until set.
 */
package com.renrerio.market.haier.tv.bean;

import java.util.List;

/**
 * 搜索历史（本地保存的关键字列表）
 */
public class SearchKeyword {

    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
