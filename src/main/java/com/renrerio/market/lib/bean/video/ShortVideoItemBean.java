/*
 * Serializable data holder for one short video: ids, playback and cover addresses, display size,
 * description and a new flag, plus a list of linked products and a nested list of further videos
 * of this same type. Apart from plain accessors it derives display text: getRelatedProduct joins
 * product names in hashtag form, and getRelateVideoCountStr turns the nested list's size into a
 * Chinese count sentence. Nested entries are full beans, so whole graphs serialize together, and
 * RelatedProduct must stay Serializable as well.
 */
package com.renrerio.market.lib.bean.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShortVideoItemBean implements Serializable {

    private int no;
    private String videoId;
    private String videoName;
    private String url;
    private String videoCoverUrl;
    // 视频的宽度
    private double imageWidth;
    // 视频的高度
    private double imageHeight;
    // 视频描述
    private String comment;
    private int newFlag;
    // 关联视频 id
    private Integer tvVideoId;
    private Integer associationType;
    // 分享短讯图片地址
    private String sharePictureUrl;
    // 视频关联商品列表
    private List<RelatedProduct> shortVideoItemList;
    // 关联视频信息列表
    private List<ShortVideoItemBean> tvVideoInfoList;
    /**
     * Numeric id kept apart from the string videoId; it is boxed, so it stays null until set.
     */
    private Integer shortVideoId;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public double getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(double imageWidth) {
        this.imageWidth = imageWidth;
    }

    public double getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(double imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Wraps every product name as #name# with two spaces between entries, and returns null when
     * the list is null or empty; a null name prints as #null# through StringBuilder.
     */
    public String getRelatedProduct() {
        if (shortVideoItemList != null && shortVideoItemList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (RelatedProduct item : shortVideoItemList) {
                builder.append("#")
                        .append(item.getItemName())
                        .append("#  ");
            }
            String relatedGoodsInfo = builder.toString();
            // Each loop pass ends with "#  ", so this holds whenever the list is non-empty;
            // cutting two characters drops only the trailing spaces, e.g. names A and B give "#A#
            // #B#  " and then "#A#  #B#".
            if (relatedGoodsInfo.endsWith("#  ")) {
                relatedGoodsInfo = relatedGoodsInfo.substring(0, relatedGoodsInfo.length() - 2);
            }
            return relatedGoodsInfo;
        }
        return null;
    }


    /**
     * Counts nested related videos; a null list counts as 0, so callers need no null check.
     */
    public int getRelatedVideoCount() {
        if (tvVideoInfoList != null) {
            return tvVideoInfoList.size();
        } else {
            return 0;
        }
    }


    /**
     * A count of 0 still produces a sentence, and 3 yields 共有3个视频; the Chinese locale fixes how
     * the number is formatted.
     */
    public String getRelateVideoCountStr() {
        return String.format(Locale.CHINESE, "共有%d个视频", getRelatedVideoCount());
    }


    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }


    public Integer getShortVideoId() {
        return shortVideoId;
    }

    public void setShortVideoId(Integer shortVideoId) {
        this.shortVideoId = shortVideoId;
    }

    public Integer getTvVideoId() {
        return tvVideoId;
    }

    public void setTvVideoId(Integer tvVideoId) {
        this.tvVideoId = tvVideoId;
    }

    public Integer getAssociationType() {
        return associationType;
    }

    public void setAssociationType(Integer associationType) {
        this.associationType = associationType;
    }

    /**
     * When the field is null, each call returns a new empty ArrayList that is not stored in the
     * bean, so items added to it are lost and the field stays null; getRelatedProduct reads the
     * field directly.
     */
    public List<RelatedProduct> getShortVideoItemList() {
        return shortVideoItemList == null ? new ArrayList<>() : shortVideoItemList;
    }

    public void setShortVideoItemList(List<RelatedProduct> shortVideoItemList) {
        this.shortVideoItemList = shortVideoItemList;
    }

    /**
     * Unlike getShortVideoItemList, this returns null when the list is unset.
     */
    public List<ShortVideoItemBean> getTvVideoInfoList() {
        return tvVideoInfoList;
    }

    public void setTvVideoInfoList(List<ShortVideoItemBean> tvVideoInfoList) {
        this.tvVideoInfoList = tvVideoInfoList;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }


    private boolean isRelatedVideo;

    public void setRelatedVideo(boolean relatedVideo) {
        isRelatedVideo = relatedVideo;
    }

    /**
     * Decided by tvVideoId alone: an id of 12 gives true and a null id gives false.
     */
    public boolean isRelatedVideo() {
        return tvVideoId!=null;
    }

    /**
     * One product linked to a video. Only itemName feeds the joined text built above, and every
     * field is nullable except the double price, which defaults to 0.
     */
    public static class RelatedProduct implements Serializable {
        private Integer itemId;
        private Integer itemSkuId;
        private String productCode;
        private String itemModel;
        private String itemName;
        private String majorPicture;
        private double itemPrice;

        public Integer getItemId() {
            return itemId;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public Integer getItemSkuId() {
            return itemSkuId;
        }

        public void setItemSkuId(Integer itemSkuId) {
            this.itemSkuId = itemSkuId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getItemModel() {
            return itemModel;
        }

        public void setItemModel(String itemModel) {
            this.itemModel = itemModel;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getMajorPicture() {
            return majorPicture;
        }

        public void setMajorPicture(String majorPicture) {
            this.majorPicture = majorPicture;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }
    }
}
