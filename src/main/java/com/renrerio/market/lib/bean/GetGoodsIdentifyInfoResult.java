/*
 * Carries identifying and labelling details for one item as boxed fields: member and item ids, a
 * subsidy type, an energy efficiency code and label, an old-for-new type and an international
 * code.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class GetGoodsIdentifyInfoResult implements Serializable {
    private Integer memberId;
    private Integer itemId;
    private Integer governmentSubsidyType;
    private Integer energyEfficiencyCode;
    private String energyEfficiencyLabel;
    private Integer oldForNewType;
    private String internationalCode;

    /**
     * Starts the two type fields at 0 instead of null, so a fresh instance reports 0 for them
     * while every other field stays null until set. Passing null to either setter still clears
     * that default.
     */
    public GetGoodsIdentifyInfoResult() {
        this.governmentSubsidyType = 0;
        this.oldForNewType = 0;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    /**
     * Boxed ids and codes can be null, so unboxing a getter result into int throws
     * NullPointerException when the field was never set.
     */
    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getGovernmentSubsidyType() {
        return governmentSubsidyType;
    }

    public void setGovernmentSubsidyType(Integer governmentSubsidyType) {
        this.governmentSubsidyType = governmentSubsidyType;
    }

    public Integer getEnergyEfficiencyCode() {
        return energyEfficiencyCode;
    }

    public void setEnergyEfficiencyCode(Integer energyEfficiencyCode) {
        this.energyEfficiencyCode = energyEfficiencyCode;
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
}
