/*
 * Holds image paths for a member rule image and for platform and shop posters and introductions,
 * with a second Local string for four of them.
 */
package com.renrerio.market.lib.bean;

/**
 * Every accessor simply stores or returns its field; none checks for null or empty paths.
 */
public class IntroduceInfo {
    /**
     * memberRuleImgPath has no Local counterpart, unlike the platform and shop paths, so code that
     * pairs each path with its Local value has nothing to pair it with.
     */
    private String memberRuleImgPath;
    private String platformPosterImgPath;
    private String platformIntroImgPath;
    private String shopPosterImgPath;
    private String shopIntroImgPath;

    /**
     * The Local fields are separate strings set only through their own setters. Setting a path
     * never fills or clears its Local partner, so the two can differ and either can be null.
     */
    private String platformPosterImgPathLocal;
    private String platformIntroImgPathLocal;
    private String shopPosterImgPathLocal;
    private String shopIntroImgPathLocal;

    public String getMemberRuleImgPath() {
        return memberRuleImgPath;
    }

    public void setMemberRuleImgPath(String memberRuleImgPath) {
        this.memberRuleImgPath = memberRuleImgPath;
    }

    public String getPlatformPosterImgPath() {
        return platformPosterImgPath;
    }

    public void setPlatformPosterImgPath(String platformPosterImgPath) {
        this.platformPosterImgPath = platformPosterImgPath;
    }

    public String getPlatformIntroImgPath() {
        return platformIntroImgPath;
    }

    public void setPlatformIntroImgPath(String platformIntroImgPath) {
        this.platformIntroImgPath = platformIntroImgPath;
    }

    public String getShopPosterImgPath() {
        return shopPosterImgPath;
    }

    public void setShopPosterImgPath(String shopPosterImgPath) {
        this.shopPosterImgPath = shopPosterImgPath;
    }

    public String getShopIntroImgPath() {
        return shopIntroImgPath;
    }

    public void setShopIntroImgPath(String shopIntroImgPath) {
        this.shopIntroImgPath = shopIntroImgPath;
    }

    public String getPlatformPosterImgPathLocal() {
        return platformPosterImgPathLocal;
    }

    public void setPlatformPosterImgPathLocal(String platformPosterImgPathLocal) {
        this.platformPosterImgPathLocal = platformPosterImgPathLocal;
    }

    public String getPlatformIntroImgPathLocal() {
        return platformIntroImgPathLocal;
    }

    public void setPlatformIntroImgPathLocal(String platformIntroImgPathLocal) {
        this.platformIntroImgPathLocal = platformIntroImgPathLocal;
    }

    public String getShopPosterImgPathLocal() {
        return shopPosterImgPathLocal;
    }

    public void setShopPosterImgPathLocal(String shopPosterImgPathLocal) {
        this.shopPosterImgPathLocal = shopPosterImgPathLocal;
    }

    public String getShopIntroImgPathLocal() {
        return shopIntroImgPathLocal;
    }

    public void setShopIntroImgPathLocal(String shopIntroImgPathLocal) {
        this.shopIntroImgPathLocal = shopIntroImgPathLocal;
    }
}
