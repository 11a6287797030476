/*
 * Brand with an id, a name and a select flag; only the flag can change after construction, and the
 * no-argument constructor leaves id 0, name null and select false.
 */
package com.renrerio.market.lib.bean.pad.bean;

public class BrandBean {

    private int brandId;
    private String brandName;
    private boolean select;

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public BrandBean() {
    }

    public BrandBean(int brandId, String brandName) {
        this.brandId = brandId;
        this.brandName = brandName;
    }
}
