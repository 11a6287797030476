/*
 * Holds an auth code, an int member id, a unique id string and a list of tag entries as plain
 * mutable fields behind getters and setters, with no validation, copying or other logic. Each list
 * entry is a nested TagParamsDtosBean that pairs an int tag type and tag value id with a value
 * name.
 */
package com.renrerio.market.lib.bean.pad.body;

import java.util.List;

public class CollectCustomerInfoBody {
    private String  authCode;
    /**
     * As a primitive int this defaults to 0 and cannot be null, so an unset member id reads the
     * same as an id of 0.
     */
    private int memberId;
    private String  uniqueId;
    private List<TagParamsDtosBean> tagParamsDtos;
    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public List<TagParamsDtosBean> getTagParamsDtos() {
        return tagParamsDtos;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list show through here;
     * null is stored without complaint.
     */
    public void setTagParamsDtos(List<TagParamsDtosBean> tagParamsDtos) {
        this.tagParamsDtos = tagParamsDtos;
    }

    /**
     * Static nested, so entries are built without an outer instance; both int fields start at 0
     * and the name at null until set.
     */
    public static class TagParamsDtosBean {
        private int tagType;
        private int tagValueId;
        private String tagValueName;

        public int getTagType() {
            return tagType;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

        public int getTagValueId() {
            return tagValueId;
        }

        public void setTagValueId(int tagValueId) {
            this.tagValueId = tagValueId;
        }

        public String getTagValueName() {
            return tagValueName;
        }

        public void setTagValueName(String tagValueName) {
            this.tagValueName = tagValueName;
        }
    }
}
