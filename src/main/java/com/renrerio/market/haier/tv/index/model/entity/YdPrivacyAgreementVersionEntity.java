/*
 * Holds the privacy agreement version value as a string; getData returns the stored field
 * unchanged.
 */
package com.renrerio.market.haier.tv.index.model.entity;

/**
 * 隐私政策版本（数据字典 yd-privacy-agreement-version 的值）
 */
public class YdPrivacyAgreementVersionEntity {

    /**
     * data : 2
     */

    private String data;

    public String getData() {
        return data;
    }
}
