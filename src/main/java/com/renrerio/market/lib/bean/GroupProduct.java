package com.renrerio.market.lib.bean;

import java.util.List;
import java.util.Map;

/**
 * Mutable record of one product placed in a group. It holds identity fields, display text, image
 * and video references, several price fields, energy-label and subsidy data, attributes, tags and
 * two client-side flags. Two products are equal when id and platform match, so the same id on
 * different platforms stays distinct. hashCode uses the same two fields. selected and
 * downloadVideo change only through their setters.
 */
public class GroupProduct {

    private int id;
    private String platform;
    private String memberId;
    private int order;
    private int groupId;
    private String productName;
    private String produCode;
    private String productGroupCode;
    private String imgPath;
    /**
     * Kept separately from imgPath, so setting one leaves the other unchanged.
     */
    private String imgPathLocal;
    private String videoId;
    /**
     * Four independent prices as doubles: none is derived from another, so each setter changes
     * only its own field. promotionalPrice has no setter.
     */
    private double showPrice;
    private double originalPrice;
    private double activityPrice;
    private double promotionalPrice;
    /**
     * Boxed and defaulted to 0, so the getter returns 0 rather than null until set. Passing null
     * to the setter can still make it null.
     */
    private Integer governmentSubsidyType = 0;
    private String energyEfficiencyLabel;
    /**
     * Boxed with no default, unlike governmentSubsidyType, so it is null until set. Unboxing it to
     * an int before then throws NullPointerException.
     */
    private Integer energyEfficiencyCode;
    /**
     * Read-only map; null when not set.
     */
    private Map<String, String> firstAttribute;
    private String colorName;
    private String colorValue;
    private String sizeName;
    private String sizeValue;
    private List<TagInfo> tagsInfoDtoList;
    /**
     * groupNames has a setter but no getter in this class.
     */
    private List<String> groupNames;
    /**
     * Defaults to 1 and has no setter, so it stays 1 unless the field is written directly.
     */
    private int sourceType = 1;
    /**
     * Both flags start false and are ignored by equals and hashCode.
     */
    private boolean selected;
    private boolean downloadVideo;

    public int getId() {
        return id;
    }

    /**
     * id and platform feed hashCode, so changing either while the product sits in a HashSet or
     * serves as a HashMap key makes it unreachable there.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMemberId() {
        return memberId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProduCode() {
        return produCode;
    }

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPathLocal() {
        return imgPathLocal;
    }

    public void setImgPathLocal(String imgPathLocal) {
        this.imgPathLocal = imgPathLocal;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public double getPromotionalPrice() {
        return promotionalPrice;
    }

    public Integer getGovernmentSubsidyType() {
        return governmentSubsidyType;
    }

    public void setGovernmentSubsidyType(Integer governmentSubsidyType) {
        this.governmentSubsidyType = governmentSubsidyType;
    }

    public String getEnergyEfficiencyLabel() {
        return energyEfficiencyLabel;
    }

    public void setEnergyEfficiencyLabel(String energyEfficiencyLabel) {
        this.energyEfficiencyLabel = energyEfficiencyLabel;
    }

    public Integer getEnergyEfficiencyCode() {
        return energyEfficiencyCode;
    }

    public void setEnergyEfficiencyCode(Integer energyEfficiencyCode) {
        this.energyEfficiencyCode = energyEfficiencyCode;
    }

    public Map<String, String> getFirstAttribute() {
        return firstAttribute;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getSizeName() {
        return sizeName;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public List<TagInfo> getTagsInfoDtoList() {
        return tagsInfoDtoList;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected is not part of equals or hashCode, so toggling it keeps a product's place in a
     * HashSet.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownloadVideo() {
        return downloadVideo;
    }

    public void setDownloadVideo(boolean downloadVideo) {
        this.downloadVideo = downloadVideo;
    }

    /**
     * Matches on id and platform only, ignoring prices, flags and names. getClass() means
     * subclasses never equal a GroupProduct. For example, id 5 on platform "a" equals id 5 on "a",
     * but not id 5 on "b".
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupProduct that = (GroupProduct) o;

        if (id != that.id) return false;
        // A null platform equals only another null platform.
        return platform != null ? platform.equals(that.platform) : that.platform == null;
    }

    /**
     * Combines the same fields as equals with a multiplier of 31: id 5 with a null platform gives
     * 31*5 + 0 = 155.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        return result;
    }
}
