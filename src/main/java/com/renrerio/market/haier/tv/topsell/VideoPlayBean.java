/*
 * Holds one page of videos as returned by TopSellReqeust.getVideoList, with one ListBean per
 * video.
 */
package com.renrerio.market.haier.tv.topsell;

import java.util.List;

/**
 * 一页视频（店铺推荐视频 / 我的视频）
 */
public class VideoPlayBean {
    private List<ListBean> list;

    /**
     * Null when the reply carries no list field, since Gson leaves absent fields unset.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Most fields are only read after parsing; videoCode and channel also have setters so they can
     * be changed on the client side after the reply arrives.
     */
    public static class ListBean {
        private int id;
        private String videoName;
        /** 阿里云点播视频id */
        private String videoCode;
        private String videoId;
        /** 封面 */
        private String videoUrl;
        /** 1 为已屏蔽 */
        private int isShield;
        /** 0 我的视频，1 店铺推荐（本地标记） */
        private int channel;

        public int getId() {
            return id;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoCode() {
            return videoCode;
        }

        public void setVideoCode(String videoCode) {
            this.videoCode = videoCode;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getIsShield() {
            return isShield;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }
    }
}
