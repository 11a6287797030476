package com.renrerio.market.haier.tv.index.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged response for shop ads. The nested beans are also Serializable, so the whole object can be
 * serialized in one piece.
 */
public class ShopAdPagerEntity implements Serializable {
    /**
     * total : 4
     * pageNum : 1
     * pageSize : 4
     * size : 4
     * startRow : 1
     * endRow : 4
     * pages : 1
     * prePage : 0
     * nextPage : 0
     * isFirstPage : true
     * isLastPage : true
     * hasPreviousPage : false
     * hasNextPage : false
     * navigatePages : 8
     * navigateFirstPage : 1
     * navigateLastPage : 1
     * navigatepageNums : [1]
     */

    public int total;
    public boolean isFirstPage;
    public int startRow;
    public int lastPage;
    public int navigateLastPage;
    public boolean isLastPage;
    public int firstPage;
    public int navigateFirstPage;
    public int draw;
    public int prePage;
    public int pages;
    public int navigatePages;
    public int pageSize;
    public boolean hasPreviousPage;
    public int nextPage;
    public int pageNum;
    public boolean hasNextPage;
    public int endRow;
    public int size;
    public List<Integer> navigatepageNums;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        /**
         * id : 3
         * status : active
         * title : 申请入驻
         * adImageUrl : shop/4/QngbznynkdH05e8yXmMxejuy9OJY.png
         * type : 6
         * priority : 3
         * beginTime : 1544669899000
         * endTime : 1551888043000
         * addType : SYSTEM
         * wheelAdvertisement : 1
         * adStatus : active
         * linkType : url
         * itemId : 0
         * itemModal : null
         * itemGroupId : null
         * infoId : 0
         * infoStatus : null
         * outLinkUrl :
         * content :
         * adType : advertising
         * types : null
         * productCode : null
         * sort : null
         * itemGroupName : null
         * itemName : null
         * showContent :
         */

        public int id;
        public String status;
        public String title;
        public String adImageUrl;
        public int type;
        public int priority;
        /**
         * beginTime and endTime are epoch milliseconds in the sample, e.g. 1544669899000. That is
         * far above the int maximum of 2147483647, hence long.
         */
        public long beginTime;
        public long endTime;
        public String addType;
        public int wheelAdvertisement;
        public String adStatus;
        public String linkType;
        public int itemId;
        /**
         * The Object-typed fields are null in the sample, so their runtime type depends on
         * whatever the parser produces.
         */
        public Object itemModal;
        public Object itemGroupId;
        public int infoId;
        public Object infoStatus;
        public String outLinkUrl;
        public String content;
        public String adType;
        public Object types;
        public Object productCode;
        public Object sort;
        public Object itemGroupName;
        public Object itemName;
        public String showContent;
        public List<TerminalListBean> terminalList;
        /**
         * String forms of the times. Nothing here derives them from beginTime or endTime.
         */
        public String beginTimeString;
        public String endTimeString;

        /**
         * Links an ad to a terminal through refId and refType. In the sample, refId 3 equals the
         * ad id 3.
         */
        public static class TerminalListBean implements Serializable{
            /**
             * id : 20
             * siteId : 79
             * terminalId : 14
             * terminalName : 大玩客
             * refId : 3
             * refType : advertisement
             * createUserId : null
             * updateUserId : null
             * createTime : null
             * updateTime : null
             */

            public int id;
            public int siteId;
            /**
             * siteName is not in the sample; it stays null if the response omits it.
             */
            public String siteName;
            public int terminalId;
            public String terminalName;
            public int refId;
            public String refType;
            public Object createUserId;
            public Object updateUserId;
            public Object createTime;
            public Object updateTime;
        }
    }
}
