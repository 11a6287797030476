/*
 * Read-only list response holding a page count and a list of CasarteLiveItem entries.
 */
package com.renrerio.market.lib.bean.casarte;

import java.util.List;

public class CasarteLiveListResponse {

    private int pages;
    private List<CasarteLiveItem> list;

    public int getPages() {
        return pages;
    }

    public List<CasarteLiveItem> getList() {
        return list;
    }

    /**
     * One entry with a category name, show name and URL; being static, it needs no outer response
     * object to exist.
     */
    public static class CasarteLiveItem {

        private String categoryName;
        private String showName;
        private String url;

        public String getCategoryName() {
            return categoryName;
        }

        public String getShowName() {
            return showName;
        }

        public String getUrl() {
            return url;
        }
    }
}
