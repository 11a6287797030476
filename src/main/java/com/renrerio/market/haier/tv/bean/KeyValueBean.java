/*
 * Read-only option text and flag; nothing here assigns them, so they default to null and false.
 */
package com.renrerio.market.haier.tv.bean;

/**
 * 底部选择弹窗的一项：显示的文字及是否选中
 */
public class KeyValueBean {

    private String key;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return selected;
    }
}
