/*
 * Holds the fields of one app release: id, system and version strings, version code, description,
 * status, download address and an H5 version number. It implements Serializable so a whole reply
 * can be passed between components by Java serialization. Every field is a primitive or a String,
 * which serialization handles without extra code. Nothing here compares versions or decides
 * anything; callers read versionCode, versionStatus and versionMandatoryUpgrade and make that
 * choice themselves.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class UpgradeReply implements Serializable {
    private long id;
    private String systemVersion;
    private String versionNum;
    /**
     * Stored as a String, not a boolean, so the value stays exactly as given and this class never
     * interprets it.
     */
    private String versionMandatoryUpgrade;
    private int versionCode;
    private String versionDescInfo;
    private int versionStatus;
    private String downloadUrl;
    private int h5Version;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDescInfo() {
        return versionDescInfo;
    }

    public void setVersionDescInfo(String versionDescInfo) {
        this.versionDescInfo = versionDescInfo;
    }

    public int getVersionStatus() {
        return versionStatus;
    }

    public void setVersionStatus(int versionStatus) {
        this.versionStatus = versionStatus;
    }

    public String getVersionMandatoryUpgrade() {
        return versionMandatoryUpgrade;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getH5Version() {
        return h5Version;
    }

    public void setH5Version(int h5Version) {
        this.h5Version = h5Version;
    }

    public void setVersionMandatoryUpgrade(String versionMandatoryUpgrade) {
        this.versionMandatoryUpgrade = versionMandatoryUpgrade;
    }
}
