/*
 * Checks whether an object is an array of any kind, primitive or reference; null yields false.
 */
package com.renrerio.market.haier.tv.index.util;

/**
 * 公共的判断方法（事件等类的基类）
 */
public class Common {

    /**
     * 判断对象是否是数组类型
     *
     * @param object
     * @return
     */
    public static boolean isArray(Object object) {
        return object != null && object.getClass().isArray();
    }
}
