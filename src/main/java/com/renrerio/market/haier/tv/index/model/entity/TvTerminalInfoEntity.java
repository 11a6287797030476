package com.renrerio.market.haier.tv.index.model.entity;

import com.google.gson.annotations.Expose;

/**
 * Terminal information item. The sample shows id as null, but id is an int, so it reads as 0.
 * createTime and updateTime are epoch milliseconds, hence long.
 */
public class TvTerminalInfoEntity {


    /**
     * id : null
     * informationTitle : 新闻标题测试2
     * informationVideo : technology/4/QdRAzewDgiILw5u63nDidLxbcfHr.mp4
     * informationPicture : technology/4/QdWbHUKHc3kaWOtA7SM5juhHa19t.jpeg
     * siteBrandTypeId : null
     * siteBrandTypeName : null
     * businessGroupName : null
     * informationId : null
     * informationContent : 新闻测试心智2
     * informationSort : 102
     * status : 1
     * informationUrl : null
     * creator : null
     * updator : null
     * createTime : 1598265720000
     * updateTime : 1598315428000
     * inforId : null
     * categoryId : null
     * categoryName : null
     * informationSourceType : 0
     * informationTitleNormal : 新闻标题测试2
     * terminalList : null
     * informationFirst : technology/4/QdgNoRgsN1MfLHlyidLQ1uAwMirm.jpg
     * <p>
     * sourceType     0-首页 1-推荐页
     */

    public int id;
    public String informationTitle;
    public String informationVideo;
    public String informationPicture;
    public Object siteBrandTypeId;
    public Object siteBrandTypeName;
    public Object businessGroupName;
    public Object informationId;
    public String informationContent;
    public int informationSort;
    public int status;
    public String informationUrl;
    public String creator;
    public String updator;
    public long createTime;
    public long updateTime;
    public Object inforId;
    public Object categoryId;
    public Object categoryName;
    public int informationSourceType;
    public String informationTitleNormal;
    public Object terminalList;
    public String informationFirst;
    /**
     * Starts at 1. A response that carries sourceType replaces it; otherwise 1 remains.
     */
    @Expose
    public int sourceType = 1;
}
