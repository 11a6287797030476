/*
 * Models the reply to an upgrade check: a success flag plus a wrapper whose own data field holds
 * the list of version entries, so callers reach the list through getData().getData(). The wrapper
 * and the entries are both nested here, but only the entries are static and Serializable, so
 * single version records can be passed on without the reply around them.
 */
package com.renrerio.market.haier.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UpgradeReply {

    private boolean success;
    private UpgradeInfos data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public UpgradeInfos getData() {
        return data;
    }

    public void setData(UpgradeInfos data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every instance is bound to an enclosing UpgradeReply and outside
     * code can only build one as reply.new UpgradeInfos().
     */
    public class UpgradeInfos{

        /**
         * Stays null until set; a caller walking reply.getData().getData() must check both levels
         * for null before iterating.
         */
        private ArrayList<UpgradeInfo> data;

        public ArrayList<UpgradeInfo> getData() {
            return data;
        }

        public void setData(ArrayList<UpgradeInfo> data) {
            this.data = data;
        }
    }

    /**
     * Static and Serializable, so one entry can be stored or handed to other components on its
     * own, with no reference to the outer reply.
     */
    public static class UpgradeInfo implements Serializable {

        private long id;
        private String systemVersion;
        private String versionNum;
        private String versionDescInfo;
        private int versionStatus;
        private String versionMandatoryUpgrade;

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

        public void setVersionMandatoryUpgrade(String versionMandatoryUpgrade) {
            this.versionMandatoryUpgrade = versionMandatoryUpgrade;
        }
    }
}
