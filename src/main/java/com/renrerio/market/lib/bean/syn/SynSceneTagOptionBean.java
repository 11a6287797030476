/*
 * Holds one filter option for a same-screen scene: a code and display name, the server's initial
 * check flag and show flag as ints, a sort order, and a separate client-side boolean for the
 * current check state. Nothing here copies isCheck into showCheck; the two are set independently
 * through their setters.
 */
package com.renrerio.market.lib.bean.syn;

import java.io.Serializable;

/**
 * 描述：同屏场景的筛选项
 */
public class SynSceneTagOptionBean implements Serializable {
    
    private String tagOptionCode;
    private String tagOptionName;
    /**
     * 是否选中（客户端使用）
     */
    private boolean showCheck;
    /**
     * 初始化是否选中（服务数据），0-否，1是
     */
    private int isCheck;
    /**
     * Int flag passed through unchanged, with no range check.
     */
    private int isShow;
    private int orderNo;
    
    public SynSceneTagOptionBean() {
    }
    
    /**
     * Leaves orderNo at 0 and showCheck false; set them through their setters.
     */
    public SynSceneTagOptionBean(String tagOptionCode, String tagOptionName, int isCheck, int isShow) {
        this.tagOptionCode = tagOptionCode;
        this.tagOptionName = tagOptionName;
        this.isCheck = isCheck;
        this.isShow = isShow;
    }
    
    public String getTagOptionCode() {
        return tagOptionCode;
    }
    
    public void setTagOptionCode(String tagOptionCode) {
        this.tagOptionCode = tagOptionCode;
    }
    
    public String getTagOptionName() {
        return tagOptionName;
    }
    
    public void setTagOptionName(String tagOptionName) {
        this.tagOptionName = tagOptionName;
    }
    
    public int getIsCheck() {
        return isCheck;
    }
    
    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
    
    public int getIsShow() {
        return isShow;
    }
    
    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
    
    public int getOrderNo() {
        return orderNo;
    }
    
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
    
    public boolean isShowCheck() {
        return showCheck;
    }
    
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }
}
