package com.renrerio.market.lib.bean;

import java.util.List;

/**
 * Describes one message group: id, name, icon, unread count and its TvAdInfo messages. unRead is
 * the only group field with a setter, so it is the only one this class lets change after loading.
 * Each TvAdInfo is one message, and its equality and hash rest on its string id alone.
 */
public class MessageCenterBean {

    private String id;
    private String groupName;
    private String iconUrl;
    /**
     * A long count; setUnRead accepts any value, negatives included, without checks.
     */
    private long unRead;
    /**
     * Messages in the group; null when none were set.
     */
    private List<TvAdInfo> tvAdInfoDtos;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getUnRead() {
        return unRead;
    }

    public void setUnRead(long unRead) {
        this.unRead = unRead;
    }

    public List<TvAdInfo> getTvAdInfoDtos() {
        return tvAdInfoDtos;
    }

    /**
     * One message entry: ad type, link type, title, content and image, a linked info id and title,
     * an outside link and a creation time.
     */
    public static class TvAdInfo {

        private String id;
        private String messageGroupId;
        private String adType;
        private String linkType;
        private String adTitle;
        private String adContent;
        private String adImageUrl;
        private String messageContent;
        private int infoId;
        private String infoTitle;
        private String outLinkUrl;
        /**
         * Kept as a raw long; no date conversion happens here.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        /**
         * id drives equals and hashCode, so changing it while the entry sits in a HashSet or
         * serves as a map key makes it unreachable there.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getMessageGroupId() {
            return messageGroupId;
        }

        public void setMessageGroupId(String messageGroupId) {
            this.messageGroupId = messageGroupId;
        }

        public String getAdType() {
            return adType;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getAdContent() {
            return adContent;
        }

        public String getAdImageUrl() {
            return adImageUrl;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getInfoId() {
            return infoId;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getOutLinkUrl() {
            return outLinkUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        /**
         * Compares by id only, with getClass(): two messages with id "m1" are equal even if their
         * titles differ, and two null ids are also equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TvAdInfo tvAdInfo = (TvAdInfo) o;

            return id != null ? id.equals(tvAdInfo.id) : tvAdInfo.id == null;
        }

        /**
         * Uses the same field as equals; a null id hashes to 0.
         */
        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
