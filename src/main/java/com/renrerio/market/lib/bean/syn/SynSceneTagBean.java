/*
 * Describes one scene tag, with a display name, a show flag and its options, and counts the
 * options by their flags. Only isShow can be changed after construction.
 */
package com.renrerio.market.lib.bean.syn;

import java.io.Serializable;
import java.util.List;

public class SynSceneTagBean implements Serializable {

    private String tagCode;
    private String tagNameShow;
    private int isShow;
    private List<SynSceneTagOptionBean> options;

    public String getTagCode() {
        return tagCode;
    }

    public String getTagNameShow() {
        return tagNameShow;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public List<SynSceneTagOptionBean> getOptions() {
        return options;
    }

    /**
     * No-arg constructor that leaves every field at its default: null strings, a null options list
     * and isShow 0.
     */
    public SynSceneTagBean() {
    }

    public SynSceneTagBean(String tagCode, String tagNameShow, int isShow, List<SynSceneTagOptionBean> options) {
        this.tagCode = tagCode;
        this.tagNameShow = tagNameShow;
        this.isShow = isShow;
        this.options = options;
    }

    /**
     * Counts the options whose isShow is 1. For example, flags 1, 0, 1 give 2, and a null options
     * list gives 0.
     */
    public int getOptionShowedCount() {
        int count = 0;
        if (options != null) {
            for (SynSceneTagOptionBean option : options) {
                if (option.getIsShow() == 1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the options whose isShow and isCheck are both 1, so a checked option that is not
     * shown is left out. For example, (1,1), (0,1), (1,0) give 1.
     */
    public int getOptionCheckedCount() {
        int count = 0;
        if (options != null) {
            for (SynSceneTagOptionBean option : options) {
                if (option.getIsShow() == 1 && option.getIsCheck() == 1) {
                    count++;
                }
            }
        }
        return count;
    }
}
