/*
 * Abstract source of extra data, returned as a string by extData.
 */
package com.cydetec.common.vr.bridge;

public abstract class ExtDataProvider {
    // 返回数据
    public abstract String extData();
}
