/*
 * Holds one photo type with an id, a name, a selection flag and a list of child types. Each child
 * is a nested holder of its own id and name. Getters return the stored references directly, so
 * changes made to the returned list are seen by this object.
 */
package com.renrerio.market.lib.bean;

import java.util.List;

/**
 * 照片类型
 */
public class PhotoTypeBean {

    private String id;
    private String photoTypeName;
    /**
     * Defaults to false; the accessor pair is isSelected and setSelected, the JavaBeans form for a
     * boolean property.
     */
    private boolean isSelected;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<ActivePhotoTypeChildListsBean> activePhotoTypeChildLists;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getPhotoTypeName() {
        return photoTypeName;
    }
    public void setPhotoTypeName(String photoTypeName) {
        this.photoTypeName = photoTypeName;
    }
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
    public List<ActivePhotoTypeChildListsBean> getActivePhotoTypeChildLists() {
        return activePhotoTypeChildLists;
    }
    public void setActivePhotoTypeChildLists(List<ActivePhotoTypeChildListsBean> activePhotoTypeChildLists) {
        this.activePhotoTypeChildLists = activePhotoTypeChildLists;
    }

    /**
     * Static nested class, so children can be created without an enclosing PhotoTypeBean.
     */
    public static class ActivePhotoTypeChildListsBean {

        private String childPhotoTypeId;
        private String childPhotoTypeName;
        public String getChildPhotoTypeId() {
            return childPhotoTypeId;
        }
        public void setChildPhotoTypeId(String childPhotoTypeId) {
            this.childPhotoTypeId = childPhotoTypeId;
        }
        public String getChildPhotoTypeName() {
            return childPhotoTypeName;
        }

        public void setChildPhotoTypeName(String childPhotoTypeName) {
            this.childPhotoTypeName = childPhotoTypeName;
        }
    }
}
