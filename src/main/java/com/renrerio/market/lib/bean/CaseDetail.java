package com.renrerio.market.lib.bean;

import java.util.ArrayList;

/**
 * Read-only case record: a case URL, a floor-plan picture, design picture URLs and related
 * products. Both list getters return null when nothing was set.
 */
public class CaseDetail {

    private String caseUrl;
    private String apartmentPicUrl;
    private ArrayList<String> designPicUrls;
    private ArrayList<RelatedProduct> relatedProducts;

    public String getCaseUrl() {
        return caseUrl;
    }

    public String getApartmentPicUrl() {
        return apartmentPicUrl;
    }

    public ArrayList<String> getDesignPicUrls() {
        return designPicUrls;
    }

    public ArrayList<RelatedProduct> getRelatedProducts() {
        return relatedProducts;
    }
}
