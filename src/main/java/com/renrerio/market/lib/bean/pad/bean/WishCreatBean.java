/*
 * Holds a single int, intentId, in a bean that can travel through Java serialization.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.io.Serializable;

public class WishCreatBean implements Serializable {

    private int intentId;

    public int getIntentId() {
        return intentId;
    }

    public void setIntentId(int intentId) {
        this.intentId = intentId;
    }
}
