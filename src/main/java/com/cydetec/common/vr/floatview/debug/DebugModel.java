/*
 * Holds one debug row's title and description, plus an optional prefix that is fixed when the
 * model is built.
 */
package com.cydetec.common.vr.floatview.debug;

import com.cydetec.common.vr.cache.util.DateUtils;

public class DebugModel {
    private String title;
    private String des;
    private boolean prefixEnabled;
    /**
     * Stays empty unless the three-argument constructor is called with prefixEnabled true.
     */
    private String prefix = "";

    public String getPrefix() {
        return prefix;
    }

    public boolean isPrefixEnabled() {
        return prefixEnabled;
    }

    public DebugModel(String title, String des) {
        this.title = title;
        this.des = des;
    }

    public DebugModel(String title, String des, boolean prefixEnabled) {
        this(title, des);
        this.prefixEnabled = prefixEnabled;
        // The timestamp from DateUtils is taken once here, so it records when the model was
        // created, not when it is shown.
        if (prefixEnabled)
            this.prefix = DateUtils.nowDateTimeMillis();
    }

    public String getDes() {
        return des;
    }

    public String getTitle() {
        return title;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The prefix and its flag are left out of this text.
        return "CommonDebugModel{" +
                "title='" + title + '\'' +
                ", des='" + des + '\'' +
                '}';
    }
}
