/*
 * A Serializable holder for two lists of ThirdDimensionalItem: the cases and the related cases.
 * The getters return the stored list objects themselves, so changes made through them show up in
 * this holder. Serialization fails with NotSerializableException if a list holds an element that
 * is not Serializable.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseList implements Serializable {
    private ArrayList<ThirdDimensionalItem> thirdDimensionalItems; //第三方案例
    private ArrayList<ThirdDimensionalItem> relatedThirdDimensionalItems; //相键第三方案例

    public ArrayList<ThirdDimensionalItem> getThirdDimensionalItems() {
        return thirdDimensionalItems;
    }

    public void setThirdDimensionalItems(ArrayList<ThirdDimensionalItem> thirdDimensionalItems) {
        this.thirdDimensionalItems = thirdDimensionalItems;
    }

    public ArrayList<ThirdDimensionalItem> getRelatedThirdDimensionalItems() {
        return relatedThirdDimensionalItems;
    }

    public void setRelatedThirdDimensionalItems(ArrayList<ThirdDimensionalItem> relatedThirdDimensionalItems) {
        this.relatedThirdDimensionalItems = relatedThirdDimensionalItems;
    }
}
