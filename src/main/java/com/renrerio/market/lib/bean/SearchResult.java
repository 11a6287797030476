/*
 * Couples a search keyword with the product groups found for it. Both fields start null, change
 * only through the setters and are never derived from each other.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;

public class SearchResult {

    private String keyword;
    private ArrayList<GroupProduct> products;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public ArrayList<GroupProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<GroupProduct> products) {
        this.products = products;
    }

}
