/*
 * Carries the string fields used to build a shared mall link, such as member, user, share and
 * union ids, codes and a page source, with plain getters and setters.
 */
package com.renrerio.market.haier.tv.bean;

public class ShareMicroMallUrlBean {

    /**
     * Every field is a String and starts as null, so numeric ids are held as text and a getter
     * returns null until its setter is called.
     */
    private String memberId;
    private String identificationCode;
    private String sharerType;
    private String userId;
    private String shareUrl;
    private String authCode;
    private String siteBrandTypeId;
    private String shareId;
    private String unionId;
    private String microMallCode;
    private String microMallPageSource;
    private String microMallPageSourceId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }

    public String getSharerType() {
        return sharerType;
    }

    public void setSharerType(String sharerType) {
        this.sharerType = sharerType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Stored as given, with no check of its format.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSiteBrandTypeId() {
        return siteBrandTypeId;
    }

    public void setSiteBrandTypeId(String siteBrandTypeId) {
        this.siteBrandTypeId = siteBrandTypeId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getMicroMallCode() {
        return microMallCode;
    }

    public void setMicroMallCode(String microMallCode) {
        this.microMallCode = microMallCode;
    }

    public String getMicroMallPageSource() {
        return microMallPageSource;
    }

    public void setMicroMallPageSource(String microMallPageSource) {
        this.microMallPageSource = microMallPageSource;
    }

    public String getMicroMallPageSourceId() {
        return microMallPageSourceId;
    }

    public void setMicroMallPageSourceId(String microMallPageSourceId) {
        this.microMallPageSourceId = microMallPageSourceId;
    }
}
