/*
 * Serializable holder of a single tag name, read-only.
 */
package com.renrerio.market.lib.bean;

import java.io.Serializable;

public class TagInfo implements Serializable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
