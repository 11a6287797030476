/*
 * Immutable description line with a flag telling whether it is a title, both fixed at
 * construction.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class ProductDetailDescriptionBean implements Serializable {

    private String description;
    private boolean title;

    public String getDescription() {
        return description;
    }

    public boolean isTitle() {
        return title;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must
     * supply both values.
     */
    public ProductDetailDescriptionBean(String description, boolean title) {
        this.description = description;
        this.title = title;
    }
}
