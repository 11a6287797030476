/*
 * Outcomes of entering a voice room, each with a fixed numeric code: 0 for success, 1 for entry
 * failure and 2 for missing microphone permission.
 */
package com.cydetec.common.vr.trtc;

/**
 * 进房结果事件
 */
public enum TrtcEvent {
    TRTC_EVENT_SUCCESS(0),
    TRTC_EVENT_FAIL_ENTER_ROOM(1),
    TRTC_EVENT_FAIL_NO_MIC_PERMISSION(2);

    private final int code;

    TrtcEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
