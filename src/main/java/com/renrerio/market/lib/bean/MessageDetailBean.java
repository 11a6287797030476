/*
 * Holds one leave-word entry for a message detail: its text and author, an advertisement image and
 * text, and read and like counts with their type codes. The outer class carries no state of its
 * own; only the nested LeaveWordsBean has fields.
 */
package com.renrerio.market.lib.bean;

public class MessageDetailBean {

    public static class LeaveWordsBean {

        private String adContent;
        private String adImageUrl;
        private int readCount;
        private int readType;
        private int likeCount;
        private int likeType;
        /**
         * isLike and likeCount are the only fields with setters, and nothing here ties them
         * together: changing one leaves the other as it was.
         */
        private int isLike;
        private int leaveWordType;
        private String leaveWord;
        private String memberName;
        private String imgUrl;

        public String getAdContent() {
            return adContent;
        }

        public String getAdImageUrl() {
            return adImageUrl;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getReadType() {
            return readType;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLikeType() {
            return likeType;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLeaveWordType() {
            return leaveWordType;
        }

        public String getLeaveWord() {
            return leaveWord;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
