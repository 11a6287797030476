/*
 * Describes packaged goods: box length, width and height, a list of item info blocks each holding
 * name and value attributes, and a video result listing named features. Feature rows compare by
 * featureName alone, so equal names collapse into one entry in hash-based collections.
 */
package com.renrerio.market.lib.bean;

import java.util.List;

public class PackageGoodsDetail {

    /**
     * The three dimensions are doubles with no unit stored alongside them.
     */
    private double produPackageLength;
    private double produPackageWidth;
    private double produPackageHeight;
    private List<ItemWholeInfoResultDtosBean> itemWholeInfoResultDtos;
    private PlatVideoResultDtoBean platVideoResultDto;

    public double getProduPackageLength() {
        return produPackageLength;
    }

    public double getProduPackageWidth() {
        return produPackageWidth;
    }

    public double getProduPackageHeight() {
        return produPackageHeight;
    }

    public List<ItemWholeInfoResultDtosBean> getItemWholeInfoResultDtos() {
        return itemWholeInfoResultDtos;
    }

    public PlatVideoResultDtoBean getPlatVideoResultDto() {
        return platVideoResultDto;
    }

    public static class ItemWholeInfoResultDtosBean {

        private List<AttrBean> attr;

        public List<AttrBean> getAttr() {
            return attr;
        }

        /**
         * AttrBean is the only type in this file with setters; they replace name and value
         * independently.
         */
        public static class AttrBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    public static class PlatVideoResultDtoBean {

        private List<ListTvItemFeatureByItemIdResultDtosBean> listTvItemFeatureByItemIdResultDtos;

        public List<ListTvItemFeatureByItemIdResultDtosBean> getListTvItemFeatureByItemIdResultDtos() {
            return listTvItemFeatureByItemIdResultDtos;
        }

        public static class ListTvItemFeatureByItemIdResultDtosBean {

            private String featureName;

            public String getFeatureName() {
                return featureName;
            }

            /**
             * Two rows are equal when their featureNames match or are both null; using getClass()
             * instead of instanceof means a subclass instance never equals a base instance.
             * Example: "A" equals "A", null equals null, "A" never equals null.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                ListTvItemFeatureByItemIdResultDtosBean that = (ListTvItemFeatureByItemIdResultDtosBean) o;

                return featureName != null ? featureName.equals(that.featureName) : that.featureName == null;
            }

            /**
             * Agrees with equals: null gives 0, otherwise the String hash, so equal rows always
             * hash alike.
             */
            @Override
            public int hashCode() {
                return featureName != null ? featureName.hashCode() : 0;
            }
        }
    }
}
