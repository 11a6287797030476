/*
 * Describes one information item as a serializable value: titles, poster, links, video and content
 * strings, read state, release time, category, related news and content pictures. It also holds
 * local and latest variants and two boolean flags. equals and hashCode are written by hand over
 * the same subset of fields, so two instances are judged equal on that content. Local copies,
 * latest variants, selection, caching, category, subtitle, source type and pictures are all
 * ignored by both methods.
 */
package com.renrerio.market.lib.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class InformationInfo implements Serializable {
    private int id;
    /**
     * 排序
     */
    private int order;
    /**
     * 标题
     */
    private String title;
    /**
     * 标题
     */
    private String htmlTitle;
    /**
     * 海报图
     */
    private String posterImg;
    /**
     * 本地海报图
     */
    private String posterImgLocal;
    /**
     * 链接
     */
    private String newsUrl;
    /**
     * 二维码地址
     */
    private String qrCodeUrl;
    /**
     * 视频链接
     */
    private String videoId;

    /**
     * videoLocal, posterImgLocal, videoIdLatest and newsContentLatest have accessors near the end
     * of the class. They are left out of equals and hashCode, so changing them does not change
     * equality or the hash.
     */
    private String videoLocal;

    /**
     * 视频链接
     */
    private String videoIdLatest;

    private String newsContent;

    private String newsContentLatest;
    
    /**
     * 阅读状态 0已读 1未读
     */
    private int readStatus;

    /**
     * 相关新闻
     */
    private ArrayList<RelatedNewsInfo> relatedNews;

    /**
     * 发布时间
     */
    private String releaseTime;
    /**
     * 资讯分类
     */
    private int categoryId;
    /**
     * 副标题
     */
    private String subtitle;

    /**
     * Like isSelected, this flag is not part of equals or hashCode, so toggling either flag on an
     * element keeps list lookups by equals working.
     */
    private boolean cacheVideo;

    /**
     * 是否选中，选中后置为true
     */
    private boolean isSelected;
    /**
     * 转发给买家
     */
    @Expose
    private int sourceType = 1;
    //图片列表
    private ArrayList<InformationContentPicBean> contentPics;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlTitle() {
        return htmlTitle;
    }

    public void setHtmlTitle(String htmlTitle) {
        this.htmlTitle = htmlTitle;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    /**
     * readStatus is a primitive int, so a value that was never set is 0, which the field comment
     * maps to read.
     */
    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public ArrayList<RelatedNewsInfo> getRelatedNews() {
        return relatedNews;
    }

    public void setRelatedNews(ArrayList<RelatedNewsInfo> relatedNews) {
        this.relatedNews = relatedNews;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCacheVideo(boolean cacheVideo) {
        this.cacheVideo = cacheVideo;
    }

    public boolean isCacheVideo() {
        return cacheVideo;
    }

    /**
     * The parameter is named selected because the field is isSelected; the getter of the same name
     * returns that field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public ArrayList<InformationContentPicBean> getContentPics() {
        return contentPics;
    }

    public void setContentPics(ArrayList<InformationContentPicBean> contentPics) {
        this.contentPics = contentPics;
    }

    public String getVideoLocal() {
        return videoLocal;
    }

    public void setVideoLocal(String videoLocal) {
        this.videoLocal = videoLocal;
    }

    public String getPosterImgLocal() {
        return posterImgLocal;
    }

    public void setPosterImgLocal(String posterImgLocal) {
        this.posterImgLocal = posterImgLocal;
    }

    public String getVideoIdLatest() {
        return videoIdLatest;
    }

    public void setVideoIdLatest(String videoIdLatest) {
        this.videoIdLatest = videoIdLatest;
    }

    public String getNewsContentLatest() {
        return newsContentLatest;
    }

    public void setNewsContentLatest(String newsContentLatest) {
        this.newsContentLatest = newsContentLatest;
    }

    /**
     * Compares the int fields first, then each nullable string and the related news list, with
     * null equal only to null. For example, two items with the same id, order, titles, links,
     * video, content, release time, read status and related news are equal even if one has
     * isSelected true and a different videoLocal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InformationInfo that = (InformationInfo) o;

        if (id != that.id) return false;
        if (order != that.order) return false;
        if (releaseTime != null ? !releaseTime.equals(that.releaseTime) : that.releaseTime != null)
            return false;
        if (readStatus != that.readStatus) return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (htmlTitle != null ? !htmlTitle.equals(that.htmlTitle) : that.htmlTitle != null)
            return false;
        if (posterImg != null ? !posterImg.equals(that.posterImg) : that.posterImg != null)
            return false;
        if (newsUrl != null ? !newsUrl.equals(that.newsUrl) : that.newsUrl != null)
            return false;
        if (qrCodeUrl != null ? !qrCodeUrl.equals(that.qrCodeUrl) : that.qrCodeUrl != null)
            return false;
        if (videoId != null ? !videoId.equals(that.videoId) : that.videoId != null)
            return false;
        if (newsContent != null ? !newsContent.equals(that.newsContent) : that.newsContent != null)
            return false;
        // ArrayList equality checks the size and then each element in order using the element's
        // own equals, so the same related news in a different order makes two items unequal.
        return relatedNews != null ? relatedNews.equals(that.relatedNews) : that.relatedNews == null;
    }

    /**
     * Mixes exactly the fields that equals compares, each step multiplying by 31 and adding the
     * field's hash, or 0 for null; keep the two methods in step when the compared set changes. int
     * arithmetic wraps on overflow. For example, id 0 with every other compared field null or 0
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + order;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (htmlTitle != null ? htmlTitle.hashCode() : 0);
        result = 31 * result + (posterImg != null ? posterImg.hashCode() : 0);
        result = 31 * result + (newsUrl != null ? newsUrl.hashCode() : 0);
        result = 31 * result + (qrCodeUrl != null ? qrCodeUrl.hashCode() : 0);
        result = 31 * result + (videoId != null ? videoId.hashCode() : 0);
        result = 31 * result + (newsContent != null ? newsContent.hashCode() : 0);
        result = 31 * result + (releaseTime != null ? releaseTime.hashCode() : 0);
        result = 31 * result + readStatus;
        result = 31 * result + (relatedNews != null ? relatedNews.hashCode() : 0);
        return result;
    }
}
