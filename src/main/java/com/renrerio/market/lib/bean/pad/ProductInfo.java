/*
 * Bundles the data shown for one product: two String-to-String attribute maps, an image list, the
 * full ProductDetail, a TV flag and a URL string. It implements Serializable so it can be passed
 * whole between components. Java serialization of it succeeds only if every map, list and detail
 * object it holds at that moment is itself serializable. The setters store the given references,
 * so callers share the maps and list they pass in.
 */
package com.renrerio.market.lib.bean.pad;

import com.renrerio.market.lib.bean.ProductDetail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ProductInfo implements Serializable {

    private Map<String, String> firstAttribute;
    private Map<String, String> secondAttribute;
    private List<ProductDetail.ProductImgDto> imageList;
    private ProductDetail detail;
    private boolean tvFlag;
    private String synWechtUrl;

    public Map<String, String> getFirstAttribute() {
        return firstAttribute;
    }

    public void setFirstAttribute(Map<String, String> firstAttribute) {
        this.firstAttribute = firstAttribute;
    }

    public Map<String, String> getSecondAttribute() {
        return secondAttribute;
    }

    public void setSecondAttribute(Map<String, String> secondAttribute) {
        this.secondAttribute = secondAttribute;
    }

    public List<ProductDetail.ProductImgDto> getImageList() {
        return imageList;
    }

    public void setImageList(List<ProductDetail.ProductImgDto> imageList) {
        this.imageList = imageList;
    }

    public ProductDetail getDetail() {
        return detail;
    }

    public void setDetail(ProductDetail detail) {
        this.detail = detail;
    }

    public boolean isTvFlag() {
        return tvFlag;
    }

    public void setTvFlag(boolean tvFlag) {
        this.tvFlag = tvFlag;
    }

    public String getSynWechtUrl() {
        return synWechtUrl;
    }

    public void setSynWechtUrl(String synWechtUrl) {
        this.synWechtUrl = synWechtUrl;
    }
}
