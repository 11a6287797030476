/*
 * Read-only ad title and ad image URL; both stay null unless filled by reflection.
 */
package com.renrerio.market.lib.bean.syn;

public class SynPlatformAdResp {

    private String adTitle;
    private String adImageUrl;

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }
}
