/*
 * A named section with child sections and a current flag. Only current has a setter, so it is the
 * one value callers can change on an existing bean.
 */
package com.renrerio.market.lib.bean.syn;

import java.util.List;

public class SynSectionBean {

    private String sectionName;
    private boolean current;
    private List<SynChildSectionBean> children;

    public String getSectionName() {
        return sectionName;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public List<SynChildSectionBean> getChildren() {
        return children;
    }
}
