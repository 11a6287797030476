/*
 * Wraps one list of impression value strings; the list is stored and returned as given and may be
 * null until set.
 */
package com.renrerio.market.lib.bean.pad;

import java.util.List;

public class ImpressionValueListBean {
    private List<String> impressionValueList;

    public List<String> getImpressionValueList() {
        return impressionValueList;
    }

    public void setImpressionValueList(List<String> impressionValueList) {
        this.impressionValueList = impressionValueList;
    }
}
