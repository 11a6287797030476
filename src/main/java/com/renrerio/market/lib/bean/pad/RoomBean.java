/*
 * Plain mutable holder for one room entry: an id, the id of its set, an image URL, a display name,
 * a sort value and a selection flag. It has no logic and no Parcelable or Serializable support, so
 * it can only be passed around as an in-process object.
 */
package com.renrerio.market.lib.bean.pad;

public class RoomBean {

    private String id;
    private String setId;
    private String spaceImageUrl;
    private String spaceName;
    private int spaceSort;
    /**
     * Starts false, and only setSelect changes it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getSpaceImageUrl() {
        return spaceImageUrl;
    }

    public void setSpaceImageUrl(String spaceImageUrl) {
        this.spaceImageUrl = spaceImageUrl;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public int getSpaceSort() {
        return spaceSort;
    }

    public void setSpaceSort(int spaceSort) {
        this.spaceSort = spaceSort;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
