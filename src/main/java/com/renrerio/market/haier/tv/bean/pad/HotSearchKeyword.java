/*
 * Immutable carrier of one keyword string, set by the constructor and read with getKeyword.
 */
package com.renrerio.market.haier.tv.bean.pad;

/**
 * 点击的短视频热搜词
 */
public class HotSearchKeyword {
    private String keyword;

    public HotSearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
