/*
 * Public callback that receives a result string and a success flag.
 */
package com.cydetec.common.vr.bridge;

/**
 * 暴露给外部的结果回调接口
 */
public interface ResultCallback {
    void onResult(String data, boolean success);
}
