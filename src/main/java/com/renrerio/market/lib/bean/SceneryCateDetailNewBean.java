/*
 * Wraps a list of community rows, each with a community id, community text, item model and total
 * count.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class SceneryCateDetailNewBean {

    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * communityId is boxed and may be null; totalCount is a String, so it must be parsed
         * before any arithmetic.
         */
        private Integer communityId;
        private String communitys;
        private String itemModel;
        private String totalCount;

        public Integer getCommunityId() {
            return communityId;
        }

        public String getCommunitys() {
            return communitys;
        }

        public String getItemModel() {
            return itemModel;
        }

        public String getTotalCount() {
            return totalCount;
        }
    }
}
