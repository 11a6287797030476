package com.renrerio.market.lib.bean;

/**
 * Reply holding one imageUrl; getImageUrl returns null if it was never set.
 */
public class GetSharePlaybillResponse {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
