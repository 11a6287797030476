/*
 * Wraps a list of goods hits; each hit carries item and SKU ids, a name, a main picture, a brand
 * id and an industry code and name.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.List;

public class ScenerySearchGoodsResultBean {

    private List<ScenerySearchGoods> list;

    public List<ScenerySearchGoods> getList() {
        return list;
    }

    /**
     * Only this nested class is Serializable, so single hits can be serialized while the wrapper
     * cannot; being static, it needs no outer instance.
     */
    public static class ScenerySearchGoods implements Serializable {

        private int itemId;
        private int itemSkuId;
        private String itemName;
        private String majorPicture;
        private int brandId;
        private String industryCode;
        private String industryName;

        public int getItemId() {
            return itemId;
        }

        public int getItemSkuId() {
            return itemSkuId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getMajorPicture() {
            return majorPicture;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getIndustryCode() {
            return industryCode;
        }

        public String getIndustryName() {
            return industryName;
        }
    }
}
