/*
 * Callback that passes back a data string when work finishes.
 */
package com.cydetec.common.vr.bridge;

public interface OnFinishedListener {
    // 回传数据
    void onFinished(String data);
}
