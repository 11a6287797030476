/*
 * Callback that receives the new network quality as a string.
 */
package com.cydetec.common.vr.rtc;

public interface NetworkQualityCallback {
    void onQualityChanged(String quality);
}
