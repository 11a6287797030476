/*
 * Carries the full data of one product for display: prices, media links, package dimensions,
 * attribute maps, image and related lists, and labels such as energy efficiency. Nearly all
 * members are plain getters and setters. Four methods derive display rows at call time:
 * getDescriptions and getFirstAttributes turn attribute maps into "key: value" rows,
 * getDescriptionsList turns them into key/value ProductParamBean pairs, and getPackageDescriptions
 * builds at most one size row from the package dimensions. Because these read the current fields
 * on each call, set the maps and dimensions before asking for the rows. Getters hand out the
 * stored maps and lists themselves.
 */
package com.renrerio.market.lib.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements Serializable, as does its nested ProductImgDto used in imageList.
 */
public class ProductDetail implements Serializable {

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int id;
    private String productName;
    /**
     * Prices are kept as double with no rounding here and read 0.0 when never set, while
     * proposalPrice further down is a BigDecimal and reads null.
     */
    private double showPrice;
    private String videoId;
    private String videoUrl;
    private String productGroupCode;
    private String productGroupName;
    private String remark;
    private double originalPrice;
    private double activityPrice;
    private String produCode;
    private String descrContent;
    private String features;
    private String afterService;
    private String giveaway;
    private String description;
    /**
     * Source map for both getDescriptions and getDescriptionsList; their row order is whatever
     * order this map's entrySet iterates in.
     */
    private Map<String, String> productAllAttribute;
    /**
     * Entries are ProductImgDto holders of a picture URL and a main flag.
     */
    private List<ProductImgDto> imageList;
    /**
     * The four package dimensions default to 0.0; getPackageDescriptions emits its size row only
     * when at least one of them is not exactly 0.0.
     */
    private double produPackageWidth;
    private double produPackageWeight;
    private double produPackageLength;
    private double produPackageHeight;
    /**
     * Appended after the dimensions in the size row; null or empty becomes an empty string there.
     */
    private String produPackageUnit;
    private ArrayList<NewsInfo> newsInfoList;
    private ArrayList<ProductDescrPicBean> productDescrPics;
    private ArrayList<RelatedProduct> relatedProducts;
    private ArrayList<TvItemFeatureCategory> tvItemFeatureCategoryList;
    /**
     * Read only by getFirstAttributes, which formats it the same way getDescriptions formats
     * productAllAttribute.
     */
    private Map<String, String> firstAttribute;
    private String qrCode;
    private String qrCodeWei;
    private String memberId;
    private int order;
    /**
     * Defaults to false when never set.
     */
    private boolean cacheVideo;//是否缓存视频

    private String videoIdLatest;//最新视频版本
    private String descrContentLatest;
    private CaseList caseList;//案例图片信息
    private String videoLocal;//视频再本地路径

    private String itemModel;//型号
    /**
     * 图片列表
     */
    private List<String> pageImages;

    /**
     * 商品来源类型
     */
    @Expose
    private int sourceType = 1;

    /**
     * 是否是tv商品
     */
    private boolean tvFlag;

    /**
     * 建议价
     */
    private BigDecimal proposalPrice;
    private String synWechtUrl;
    private String audioUrl;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    private String imgPath;//案例的图片

    public String getImgPathLocal() {
        return imgPathLocal;
    }

    public void setImgPathLocal(String imgPathLocal) {
        this.imgPathLocal = imgPathLocal;
    }

    private String imgPathLocal;//案例的图片的本地路径




    /**
     * 标签列表
     */
    private List<TagInfo> tagsInfoDtoList;

    /**
     * Size key and value are stored as two separate strings, not as a map entry.
     */
    private String sizeName;// 尺寸键
    private String sizeValue;// 尺寸值

    //esign 渠道id
    private String channelId;
    //esign 渠道名称
    private String channelName;

    /**
     * 活动价格
     */
    private double promotionalPrice;

    /**
     * 补贴类型
     */
    private Integer governmentSubsidyType = 0;

    /**
     * 商品能效标识
     */
    private String energyEfficiencyLabel;

    /**
     * 以旧换新展示类型
     */
    private Integer oldForNewType = 0;

    /**
     * 国条码
     */
    private String internationalCode;

    /**
     * 能效等级
     */
    private Integer energyEfficiencyCode;

    /**
     * Returns the stored map itself, so changes made through it show up in later
     * getFirstAttributes calls.
     */
    public Map<String, String> getFirstAttribute() {
        return firstAttribute;
    }

    public void setFirstAttribute(Map<String, String> firstAttribute) {
        this.firstAttribute = firstAttribute;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public void setProductGroupCode(String productGroupCode) {
        this.productGroupCode = productGroupCode;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getProduCode() {
        return produCode;
    }

    public void setProduCode(String produCode) {
        this.produCode = produCode;
    }

    public String getDescrContent() {
        return descrContent;
    }

    public void setDescrContent(String descrContent) {
        this.descrContent = descrContent;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getAfterService() {
        return afterService;
    }

    public void setAfterService(String afterService) {
        this.afterService = afterService;
    }

    public String getGiveaway() {
        return giveaway;
    }

    public void setGiveaway(String giveaway) {
        this.giveaway = giveaway;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, String> getProductAllAttribute() {
        return productAllAttribute;
    }

    public void setProductAllAttribute(Map<String, String> productAllAttribute) {
        this.productAllAttribute = productAllAttribute;
    }

    public double getProduPackageWidth() {
        return produPackageWidth;
    }

    public void setProduPackageWidth(double produPackageWidth) {
        this.produPackageWidth = produPackageWidth;
    }

    public double getProduPackageWeight() {
        return produPackageWeight;
    }

    public void setProduPackageWeight(double produPackageWeight) {
        this.produPackageWeight = produPackageWeight;
    }

    public double getProduPackageLength() {
        return produPackageLength;
    }

    public void setProduPackageLength(double produPackageLength) {
        this.produPackageLength = produPackageLength;
    }

    public double getProduPackageHeight() {
        return produPackageHeight;
    }

    public void setProduPackageHeight(double produPackageHeight) {
        this.produPackageHeight = produPackageHeight;
    }

    public String getProduPackageUnit() {
        return produPackageUnit;
    }

    public void setProduPackageUnit(String produPackageUnit) {
        this.produPackageUnit = produPackageUnit;
    }

    public ArrayList<RelatedProduct> getRelatedProducts() {
        return relatedProducts;
    }

    public void setRelatedProducts(ArrayList<RelatedProduct> relatedProducts) {
        this.relatedProducts = relatedProducts;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public ArrayList<NewsInfo> getNewsInfoList() {
        return newsInfoList;
    }

    public void setNewsInfoList(ArrayList<NewsInfo> newsInfoList) {
        this.newsInfoList = newsInfoList;
    }

    /**
     * Overwritten by every getDescriptions call, so it holds what setDescriptions gave it only
     * until the next such call.
     */
    private ArrayList<ProductDetailDescriptionBean> descriptions;

    /**
     * The list given here is replaced, not read, by getDescriptions, which rebuilds the field from
     * productAllAttribute.
     */
    public void setDescriptions(ArrayList<ProductDetailDescriptionBean> descriptions) {
        this.descriptions = descriptions;
    }

    public ArrayList<TvItemFeatureCategory> getTvItemFeatureCategoryList() {
        return tvItemFeatureCategoryList;
    }

    public void setTvItemFeatureCategoryList(ArrayList<TvItemFeatureCategory> tvItemFeatureCategoryList) {
        this.tvItemFeatureCategoryList = tvItemFeatureCategoryList;
    }

    /**
     * Exact test through Double.compare. 0.0 gives true, while 0.001, -0.0 (which Double.compare
     * orders below 0.0) and NaN give false, so each of these counts as a set dimension.
     */
    private boolean isZeroDouble(double db) {
        return Double.compare(db, 0.00D) == 0;
    }

    public String getQrCodeWei() {
        return qrCodeWei;
    }

    public void setQrCodeWei(String qrCodeWei) {
        this.qrCodeWei = qrCodeWei;
    }

    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVideoLocal() {
        return videoLocal;
    }

    public void setVideoLocal(String videoLocal) {
        this.videoLocal = videoLocal;
    }

    public ArrayList<ProductDescrPicBean> getProductDescrPics() { return productDescrPics; }

    public void setProductDescrPics(ArrayList<ProductDescrPicBean> productDescrPics) {
        this.productDescrPics = productDescrPics;
    }


    public boolean isCacheVideo() {
        return cacheVideo;
    }

    public void setCacheVideo(boolean cacheVideo) {
        this.cacheVideo = cacheVideo;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getVideoIdLatest() {
        return videoIdLatest;
    }

    public void setVideoIdLatest(String videoIdLatest) {
        this.videoIdLatest = videoIdLatest;
    }

    public String getDescrContentLatest() {
        return descrContentLatest;
    }

    public void setDescrContentLatest(String descrContentLatest) {
        this.descrContentLatest = descrContentLatest;
    }

    public CaseList getCaseList() {
        return caseList;
    }

    public void setCaseList(CaseList caseList) {
        this.caseList = caseList;
    }

    public String getItemModel() {
        return itemModel;
    }

    public void setItemModel(String itemModel) {
        this.itemModel = itemModel;
    }

    public List<ProductImgDto> getImageList() {
        return imageList;
    }

    public void setImageList(List<ProductImgDto> imageList) {
        this.imageList = imageList;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public List<String> getPageImages() {
        return pageImages;
    }

    public void setPageImages(List<String> pageImages) {
        this.pageImages = pageImages;
    }

    /**
     * Serializable holder for one image; picMainFlag is kept as a string and is not interpreted in
     * this class.
     */
    public static class ProductImgDto implements Serializable{
        private String pictureUrl;
        private String picMainFlag;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPicMainFlag() {
            return picMainFlag;
        }

        public void setPicMainFlag(String picMainFlag) {
            this.picMainFlag = picMainFlag;
        }
    }

    public boolean isTvFlag() {
        return tvFlag;
    }

    public void setTvFlag(boolean tvFlag) {
        this.tvFlag = tvFlag;
    }

    public BigDecimal getProposalPrice() {
        return proposalPrice;
    }

    public void setProposalPrice(BigDecimal proposalPrice) {
        this.proposalPrice = proposalPrice;
    }

    public String getSynWechtUrl() {
        return synWechtUrl;
    }

    public void setSynWechtUrl(String synWechtUrl) {
        this.synWechtUrl = synWechtUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public List<TagInfo> getTagsInfoDtoList() {
        return tagsInfoDtoList;
    }

    public void setTagsInfoDtoList(List<TagInfo> tagsInfoDtoList) {
        this.tagsInfoDtoList = tagsInfoDtoList;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public double getPromotionalPrice() {
        return promotionalPrice;
    }

    public void setPromotionalPrice(double promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    /**
     * Starts at 0 but returns null if the setter was given null; unlike getEnergyEfficiencyCode,
     * no fallback is applied here or in getOldForNewType.
     */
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

    public Integer getOldForNewType() {
        return oldForNewType;
    }

    public void setOldForNewType(Integer oldForNewType) {
        this.oldForNewType = oldForNewType;
    }

    public String getInternationalCode() {
        return internationalCode;
    }

    public void setInternationalCode(String internationalCode) {
        this.internationalCode = internationalCode;
    }

    /**
     * Returns 0 in place of a null field, so callers can unbox the result without a null check.
     * The null test runs before unboxing, which keeps this mixed int/Integer ternary from
     * throwing. For example, an unset field gives 0 and a stored 3 gives 3.
     */
    public Integer getEnergyEfficiencyCode() {
        return energyEfficiencyCode == null ? 0 : energyEfficiencyCode;
    }

    public void setEnergyEfficiencyCode(Integer energyEfficiencyCode) {
        this.energyEfficiencyCode = energyEfficiencyCode;
    }

    /**
     * Builds a fresh list on every call from productAllAttribute and also stores it in the
     * descriptions field. A null or empty map gives an empty list, never null.
     */
    public ArrayList<ProductDetailDescriptionBean> getDescriptions() {
        descriptions = new ArrayList<>();
        if (productAllAttribute != null && productAllAttribute.size() > 0) {
            for (Map.Entry<String, String> stringStringEntry : productAllAttribute.entrySet()) {
                // Each entry becomes one row made of the key, a colon and a space, then the value.
                // For example, key Color with value White gives "Color: White". A null value
                // prints as "null" through string concatenation. The second argument is always
                // false here.
                descriptions.add(new ProductDetailDescriptionBean(stringStringEntry.getKey()+ ": " + stringStringEntry.getValue(), false));
            }
        }

        return descriptions;
    }

    /**
     * Same formatting as getDescriptions but reads firstAttribute and fills a local list, leaving
     * the descriptions field untouched. A null or empty map yields an empty list.
     */
    public ArrayList<ProductDetailDescriptionBean> getFirstAttributes() {
        ArrayList<ProductDetailDescriptionBean> tempdescription = new ArrayList<>();
        if (firstAttribute != null && firstAttribute.size() > 0) {
            for (Map.Entry<String, String> stringStringEntry : firstAttribute.entrySet()) {
                tempdescription.add(new ProductDetailDescriptionBean(stringStringEntry.getKey()+ ": " + stringStringEntry.getValue(), false));
            }
        }
        return tempdescription;
    }


    /**
     * Returns an empty list when all four dimensions are exactly zero, and otherwise a list with
     * one size row.
     */
    public ArrayList<ProductDetailDescriptionBean> getPackageDescriptions(){
        ArrayList<ProductDetailDescriptionBean> packageDes = new ArrayList<>();
        // Weight takes part only in this check and is not printed in the row, so a non-zero weight
        // alone still yields a row of length, width and height.
        if ((!isZeroDouble(produPackageHeight)) || (!isZeroDouble(produPackageLength)) || (!isZeroDouble(produPackageWeight)) || (!isZeroDouble(produPackageWidth))) {
            String packageUint = TextUtils.isEmpty(produPackageUnit) ? "" : produPackageUnit;
            // Dimensions go in the order length, width, height, each passed through
            // JSHUtils.parseWeight and followed by its label, then the unit comes last. With
            // length 10, width 20, height 30 and unit cm, the row is the prefix, the three
            // formatted numbers joined by their labels and stars, then three spaces and cm.
            String productSizeString = "商品尺寸: " + " " + JSHUtils.parseWeight(getProduPackageLength()) + "(深)*" +
                    JSHUtils.parseWeight(getProduPackageWidth()) + "（宽）*" +
                    JSHUtils.parseWeight(getProduPackageHeight()) + "(高)   " + packageUint;
            packageDes.add(new ProductDetailDescriptionBean(productSizeString, false));

        }
        return packageDes;

    }

    /**
     * Like getDescriptions but keeps key and value apart as ProductParamBean pairs, in the map's
     * iteration order. It returns an empty list for a null or empty map and leaves the
     * descriptions field alone.
     */
    public ArrayList<ProductParamBean> getDescriptionsList() {
        ArrayList<ProductParamBean> descriptionsList = new ArrayList<>();
        if (productAllAttribute != null && productAllAttribute.size() > 0) {
            for (Map.Entry<String, String> stringStringEntry : productAllAttribute.entrySet()) {
                descriptionsList.add(new ProductParamBean(stringStringEntry.getKey(), stringStringEntry.getValue()));
            }
        }
        return descriptionsList;
    }
}
