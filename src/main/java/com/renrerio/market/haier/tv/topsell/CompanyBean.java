/*
 * Holds the reply of TopSellReqeust.getCompanyInfo: the store name and its card image string,
 * read-only once parsed.
 */
package com.renrerio.market.haier.tv.topsell;

/**
 * 终端所属公司：店铺名称、店铺名片图片
 */
public class CompanyBean {
    private String serialCompanyName;
    private String imgUrls;

    public String getSerialCompanyName() {
        return serialCompanyName;
    }

    public String getImgUrls() {
        return imgUrls;
    }
}
