/*
 * Read-only list of village entries, each with an id and a villageName; distinct from the nested
 * class of the same name in CommunityBean.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.util.List;

public class CommunityListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String villageName;

        public int getId() {
            return id;
        }

        public String getVillageName() {
            return villageName;
        }
    }
}
