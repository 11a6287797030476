package com.renrerio.market.lib.bean;

import java.util.List;

/**
 * Holds one category of set packages and every package in it: setPackageClassify is the category
 * and setPackageList holds the packages. Each CuffingMsgBean describes a package with its tags,
 * room images, animation steps, industry entries and items. Items compare equal by itemId alone,
 * so sets and lookups of CuffingGoodsBean treat entries with the same id as duplicates, whatever
 * their other fields hold. Every class here is a read-only holder with getters only.
 */
public class CuffingAllByCateBean {

    private CuffingCateBean setPackageClassify;
    /**
     * Packages in this category; null when none were set, so check before iterating.
     */
    private List<CuffingMsgBean> setPackageList;

    public CuffingCateBean getSetPackageClassify() {
        return setPackageClassify;
    }

    public List<CuffingMsgBean> getSetPackageList() {
        return setPackageList;
    }

    /**
     * One package; each of its list getters may return null when nothing was set.
     */
    public static class CuffingMsgBean {

        private int id;
        private String setName;
        private String description;
        private int familyNum;
        private double favorableRate;
        private int salesCount;
        private int giftId;
        private String giftName;
        private String giftIndustryCode;
        /**
         * Package price as a double, so display code must round it: for example, 0.1 + 0.2 sums to
         * 0.30000000000000004.
         */
        private double setTvShowPrice;
        private List<String> setTagList;
        /**
         * One image URL per room; each is read on its own and any of them may be null.
         */
        private String livingroomImageUrl;
        private String bedroomImageUrl;
        private String kitchenImageUrl;
        private String bathroomImageUrl;
        /**
         * Animation steps for the package, one CuffingAnimateBean each; the order is kept as
         * given.
         */
        private List<CuffingAnimateBean> setAnimationList;
        private List<CuffingIndustryBean> setIndustryList;
        private List<CuffingGoodsBean> setItemList;

        public int getId() {
            return id;
        }

        public String getSetName() {
            return setName;
        }

        public String getDescription() {
            return description;
        }

        public int getFamilyNum() {
            return familyNum;
        }

        public double getFavorableRate() {
            return favorableRate;
        }

        public int getSalesCount() {
            return salesCount;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftIndustryCode() {
            return giftIndustryCode;
        }

        public double getSetTvShowPrice() {
            return setTvShowPrice;
        }

        public List<String> getSetTagList() {
            return setTagList;
        }

        public String getLivingroomImageUrl() {
            return livingroomImageUrl;
        }

        public String getBedroomImageUrl() {
            return bedroomImageUrl;
        }

        public String getKitchenImageUrl() {
            return kitchenImageUrl;
        }

        public String getBathroomImageUrl() {
            return bathroomImageUrl;
        }

        public List<CuffingAnimateBean> getSetAnimationList() {
            return setAnimationList;
        }

        public List<CuffingIndustryBean> getSetIndustryList() {
            return setIndustryList;
        }

        public List<CuffingGoodsBean> getSetItemList() {
            return setItemList;
        }
    }

    /**
     * One animation step: an image reference plus Android-specific start point, magnification and
     * reduce time.
     */
    public static class CuffingAnimateBean {

        private String industryCode;
        private String industryName;
        private int imageType;
        private String imagesUrl;
        /**
         * The android-prefixed values are returned exactly as stored; this class does no scaling
         * or conversion.
         */
        private float androidXStartPoint;
        private float androidYStartPoint;
        private float androidXMagnification;
        private double androidReduceTime;

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public int getImageType() {
            return imageType;
        }

        public String getImagesUrl() {
            return imagesUrl;
        }

        public float getAndroidXStartPoint() {
            return androidXStartPoint;
        }

        public float getAndroidYStartPoint() {
            return androidYStartPoint;
        }

        public float getAndroidXMagnification() {
            return androidXMagnification;
        }

        public double getAndroidReduceTime() {
            return androidReduceTime;
        }
    }

    /**
     * One industry entry: an industry code, an int type and a description text.
     */
    public static class CuffingIndustryBean {

        private String industryCode;
        private int type;
        private String describe;

        public String getIndustryCode() {
            return industryCode;
        }

        public int getType() {
            return type;
        }

        public String getDescribe() {
            return describe;
        }
    }

    /**
     * Extends CuffingGoodsBaseBean, but only itemId takes part in equals and hashCode, so the base
     * class's fields do not affect equality here.
     */
    public static class CuffingGoodsBean extends CuffingGoodsBaseBean {

        private int itemId;
        private String itemName;
        private String itemPicture;
        private String industryCode;
        private String industryName;
        private String productGroup;
        private String mainPush;
        private int type;
        /**
         * Per-item price as a double, separate from the package's setTvShowPrice.
         */
        private double tvShowPrice;

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemPicture() {
            return itemPicture;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }

        public String getProductGroup() {
            return productGroup;
        }

        public String getMainPush() {
            return mainPush;
        }

        public int getType() {
            return type;
        }

        public double getTvShowPrice() {
            return tvShowPrice;
        }

        /**
         * Equality uses itemId only, so two items with id 7 but different names are equal.
         * getClass() instead of instanceof means a subclass instance never equals a
         * CuffingGoodsBean, even with the same id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CuffingGoodsBean that = (CuffingGoodsBean) o;

            return itemId == that.itemId;
        }

        /**
         * Returns itemId directly, consistent with equals: itemId 42 hashes to 42, so equal items
         * always share a hash.
         */
        @Override
        public int hashCode() {
            return itemId;
        }
    }
}
