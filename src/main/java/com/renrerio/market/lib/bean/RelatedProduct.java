/*
 * Serializable read-only summary of a related product with name, image, video id, three prices, a
 * subsidy type, and an energy efficiency label and code.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class RelatedProduct implements Serializable {

    private int id;
    private String platform;
    private String productName;
    private String imgPath;
    private String videoId;
    /**
     * Prices are doubles, so sums can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double showPrice;
    private double activityPrice;
    private double promotionalPrice;
    /**
     * Boxed so it can hold null; the initializer makes a newly constructed instance report 0
     * instead. energyEfficiencyCode has no initializer and starts null, so unboxing it unchecked
     * throws NullPointerException.
     */
    private Integer governmentSubsidyType = 0;
    private String energyEfficiencyLabel;
    private Integer energyEfficiencyCode;

    public int getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductName() {
        return productName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public double getPromotionalPrice() {
        return promotionalPrice;
    }

    public Integer getGovernmentSubsidyType() {
        return governmentSubsidyType;
    }

    public String getEnergyEfficiencyLabel() {
        return energyEfficiencyLabel;
    }

    public Integer getEnergyEfficiencyCode() {
        return energyEfficiencyCode;
    }
}
