/*
 * One tag filter for SynSceneListRequestIn: a tag code plus the option codes chosen under it, with
 * the list kept by reference.
 */
package com.renrerio.market.lib.bean.syn;

import java.util.List;

public class SynSceneListRequestParams {

    private String tagCode;
    private List<String> tagOptionCodes;

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setTagOptionCodes(List<String> tagOptionCodes) {
        this.tagOptionCodes = tagOptionCodes;
    }
}
