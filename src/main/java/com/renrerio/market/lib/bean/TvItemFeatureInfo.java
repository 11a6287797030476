/*
 * Serializable holder of one infoTitle string; it has no setter.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class TvItemFeatureInfo implements Serializable {

    private String infoTitle;

    public String getInfoTitle() {
        return infoTitle;
    }
}
