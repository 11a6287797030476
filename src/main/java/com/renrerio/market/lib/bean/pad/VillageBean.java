/*
 * Paged village list: a page count, a lastPage value and entries, each with an id, a village name
 * and a letter.
 */
package com.renrerio.market.lib.bean.pad;

import java.util.List;

public class VillageBean {

    private int pages;
    private int lastPage;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String villageName;
        private String letter;

        public int getId() {
            return id;
        }

        public String getVillageName() {
            return villageName;
        }

        public String getLetter() {
            return letter;
        }

        /**
         * letter is the only settable field in an entry, so it can be assigned later while id and
         * villageName cannot change.
         */
        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
