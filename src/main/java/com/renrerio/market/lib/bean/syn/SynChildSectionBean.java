/*
 * Plain holder for one child section: a numeric id, a display name and a URL, each reached through
 * a getter and setter, with no logic or validation of its own.
 */
package com.renrerio.market.lib.bean.syn;

public class SynChildSectionBean {
    
    private long childSectionId;
    private String childSectionName;
    private String childSectionUrl;
    
    public long getChildSectionId() {
        return childSectionId;
    }
    
    public void setChildSectionId(long childSectionId) {
        this.childSectionId = childSectionId;
    }
    
    public String getChildSectionName() {
        return childSectionName;
    }
    
    public void setChildSectionName(String childSectionName) {
        this.childSectionName = childSectionName;
    }
    
    public String getChildSectionUrl() {
        return childSectionUrl;
    }
    
    public void setChildSectionUrl(String childSectionUrl) {
        this.childSectionUrl = childSectionUrl;
    }
}
