/*
 * Gson-serialized result of a voice-room operation, holding the user and room ids, the numeric
 * code and name of a TrtcEvent, and optional error details.
 */
package com.cydetec.common.vr.trtc;

import com.cydetec.common.vr.rtc.ErrorMsgBean;
import com.google.gson.Gson;

/**
 * 语音房间操作回给页面的统一结果
 */
public class UniformCallbackBean {
    public String userId;
    public String roomId;
    public int code;
    public String event;
    public ErrorMsgBean errInfo;

    public UniformCallbackBean(String userId, String roomId, TrtcEvent event) {
        this(userId, roomId, event, null);
    }

    public UniformCallbackBean(String userId, String roomId, TrtcEvent event, ErrorMsgBean errInfo) {
        this.userId = userId;
        this.roomId = roomId;
        // The event must not be null. TRTC_EVENT_FAIL_ENTER_ROOM gives code 1 and event
        // "TRTC_EVENT_FAIL_ENTER_ROOM".
        this.code = event.getCode();
        this.event = event.name();
        this.errInfo = errInfo;
    }

    public String toJsonString() {
        // Builds a new Gson each call; errInfo is left out of the JSON when it is null, because
        // Gson skips null fields by default.
        return new Gson().toJson(this);
    }
}
