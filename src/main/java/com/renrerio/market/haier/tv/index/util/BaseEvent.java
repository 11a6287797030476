/*
 * Carries an int event type and an optional payload, which the one-argument constructor leaves
 * null; it can test whether the payload is a List or, through the inherited isArray check, an
 * array.
 */
package com.renrerio.market.haier.tv.index.util;

import java.util.List;

public class BaseEvent extends Common {
    /**
     * 事件类型
     */
    public int type;
    /**
     * 事件携带的数据
     */
    public Object object;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    /**
     * 判断事件携带数据是否是数组类型
     *
     * @return
     */
    public boolean isArray() {
        return isArray(object);
    }

    /**
     * 判断事件携带数据是否是列表类型
     *
     * @return
     */
    public boolean isList() {
        return object instanceof List;
    }
}
