/*
 * Serializable three-level tree: a page count and all community ids at the top, then communities
 * that each hold their own page numbers and a list of area intent orders. Every nested class also
 * implements Serializable, which Java serialization needs for each object reached through
 * non-transient fields, so the whole tree can be written together.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommunityBean implements Serializable {

    private int pages;
    /**
     * Boxed Integer list, so elements can be null, and unboxing a null element to int throws
     * NullPointerException.
     */
    private ArrayList<Integer> allCommunityIdList;
    private List<CommunityListBean> communityList;

    public int getPages() {
        return pages;
    }

    public ArrayList<Integer> getAllCommunityIdList() {
        return allCommunityIdList;
    }

    public List<CommunityListBean> getCommunityList() {
        return communityList;
    }

    /**
     * Shares its simple name with the top-level CommunityListBean in this package; inside
     * CommunityBean the nested class shadows it, so code elsewhere must qualify which one it
     * means.
     */
    public static class CommunityListBean implements Serializable {

        private int communityId;
        private String communityName;
        private int page;
        private int pages;
        private List<AreaIntentOrderListBean> areaIntentOrderList;

        public int getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public int getPage() {
            return page;
        }

        /**
         * page is the only settable field in this tree, so a community's page can move while pages
         * keeps its value.
         */
        public void setPage(int page) {
            this.page = page;
        }

        public int getPages() {
            return pages;
        }

        public List<AreaIntentOrderListBean> getAreaIntentOrderList() {
            return areaIntentOrderList;
        }

        public static class AreaIntentOrderListBean implements Serializable {

            private int intentId;
            private int communityId;
            private String customerName;
            private String houseTypeName;
            private String realPrice;
            private String groupName;
            private int itemCount;
            private String intentImg;
            private String imgComment;
            private String source;

            public int getIntentId() {
                return intentId;
            }

            public int getCommunityId() {
                return communityId;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getHouseTypeName() {
                return houseTypeName;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public String getGroupName() {
                return groupName;
            }

            public int getItemCount() {
                return itemCount;
            }

            public String getIntentImg() {
                return intentImg;
            }

            public String getImgComment() {
                return imgComment;
            }

            public String getSource() {
                return source;
            }
        }
    }
}
