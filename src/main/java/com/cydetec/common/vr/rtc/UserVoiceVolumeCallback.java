/*
 * Callback that receives voice volume data as one JSON string.
 */
package com.cydetec.common.vr.rtc;

public interface UserVoiceVolumeCallback {
    void onUserVoiceVolume(String json);
}
