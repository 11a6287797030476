/*
 * Wraps a list of tag values, each with a numeric id and a display name plus two ids typed as
 * Object.
 */
package com.renrerio.market.lib.bean;

import java.util.List;

public class HouseTypeBean {

    private List<TagValueListBean> tagValueList;

    public List<TagValueListBean> getTagValueList() {
        return tagValueList;
    }

    public void setTagValueList(List<TagValueListBean> tagValueList) {
        this.tagValueList = tagValueList;
    }

    public static class TagValueListBean {
        /**
         * tagId : null
         * ruleId : null
         * tagValueName : 平层户型
         * tagValueId : 1
         */
        private Object tagId;
        /**
         * tagId and ruleId are declared Object, so whatever value type fills them is kept as is,
         * and callers must check or cast it before use.
         */
        private Object ruleId;
        private String tagValueName;
        /**
         * An int, so an absent value reads as 0.
         */
        private int tagValueId;

        public Object getTagId() {
            return tagId;
        }

        public void setTagId(Object tagId) {
            this.tagId = tagId;
        }

        public Object getRuleId() {
            return ruleId;
        }

        public void setRuleId(Object ruleId) {
            this.ruleId = ruleId;
        }

        public String getTagValueName() {
            return tagValueName;
        }

        public void setTagValueName(String tagValueName) {
            this.tagValueName = tagValueName;
        }

        public int getTagValueId() {
            return tagValueId;
        }

        public void setTagValueId(int tagValueId) {
            this.tagValueId = tagValueId;
        }
    }
}
