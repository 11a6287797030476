package com.renrerio.market.haier.tv.index.model.entity;

import java.util.List;

/**
 * 终端样式
 */
public class TerminalStyleEntity {

    /**
     * The introduction field is a single object, while the other two fields are lists.
     */
    public List<TvCommonToolsDtosBean> tvCommonToolsDtos;
    public TvHaierIntroductionDtosBean tvHaierIntroductionDto;
    public List<TvNavigationSetDtosBean> tvNavigationSetDtos;

    public static class TvCommonToolsDtosBean {
        /**
         * id : 853
         * siteBrandTypeId : 4
         * sortNumber : 0
         * imgUrl : system_function/4/QngbtxVWAiJmppaDzTUYeoatgyXR.png
         * toolName : 小米音箱空调
         * status : null
         * createUserId : null
         * updateUserId : null
         * createTime : null
         * updateTime : null
         * version : null
         */

        public int id;
        public int siteBrandTypeId;
        public int sortNumber;
        public String imgUrl;
        public String toolName;
        /**
         * status is a primitive int although the sample shows null. A primitive cannot hold null,
         * so a missing value reads as 0.
         */
        public int status;
        public Object createUserId;
        public Object updateUserId;
        public Object createTime;
        public Object updateTime;
        public Object version;
    }

    public static class TvHaierIntroductionDtosBean {
        /**
         * id : 10
         * siteBrandTypeId : 4
         * source : 3
         * vshopImgPath : null
         * actImgPath : null
         * indexImgPath : null
         * insideImgPath : null
         * rulesImgPath : null
         * bootupImgPath : null
         * isScreenSaver : null
         * status : null
         * createUserId : null
         * updateUserId : null
         * memberId : null
         * createTime : null
         * updateTime : null
         * backgroundImgPath : null
         * urls : ["tv/screen_saver/202109/9/123.MP4"]
         */

        public int id;
        public int siteBrandTypeId;
        public int source;
        public Object vshopImgPath;
        public Object actImgPath;
        /**
         * These image paths are typed String, unlike the neighbouring Object paths, so they can be
         * read directly as text.
         */
        public String indexImgPath;
        public String insideImgPath;
        public Object rulesImgPath;
        public String bootupImgPath;
        public Object isScreenSaver;
        public Object status;
        public Object createUserId;
        public Object updateUserId;
        public Object memberId;
        public Object createTime;
        public Object updateTime;
        public String backgroundImgPath;
        /**
         * The sample url is a relative path, not a full URL.
         */
        public List<String> urls;
    }

    public static class TvNavigationSetDtosBean {
        /**
         * id : 38
         * siteBrandTypeId : 4
         * navigationName : 生活娱乐
         * navigationNick : 子页自定义
         * type : 2
         * imgUrlPick : terminal/4/QdJiOYXzNAzyGp0DH1m7llVydqHn.jpg
         * imgUrl : terminal/4/QdJiOQMCqfkGXuO9ToPpnE6XFedt.jpg
         * status : 1
         * themeUrlPick : null
         * themeUrl :
         * fontColor : null
         * pickFontColor : 333
         * sortNumber : 4
         * createTime : null
         * updateTime : null
         * createUserId : null
         * updateUserId : null
         * version : 0
         * select : false
         * suspendedImgPath : system_function/4/QiqnsGdbBL3yx1y7AF2ZU1bMwG3o.png
         * suspendedFontColor : #34324A
         * suspendedThemeUrl : system_function/4/QiqoKV5vEXirbZeiO5X0ROpTU4Wb.png
         */

        public int id;
        public int siteBrandTypeId;
        public String navigationName;
        public String navigationNick;
        public int type;
        public String imgUrlPick;
        public String imgUrl;
        public int status;
        public String themeUrlPick;
        public String themeUrl;
        public String fontColor;
        /**
         * The sample pickFontColor has no leading #, while suspendedFontColor does. Colors are
         * kept as raw strings.
         */
        public String pickFontColor;
        public int sortNumber;
        public Object createTime;
        public Object updateTime;
        public Object createUserId;
        public Object updateUserId;
        public int version;
        /**
         * A primitive boolean, so a missing value reads as false.
         */
        public boolean select;
        public String suspendedImgPath;
        public String suspendedFontColor;
        public String suspendedThemeUrl;
    }
}
