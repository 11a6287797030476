/*
 * Maps each command kind to the integer code used as the command field of built commands and of
 * received results; the codes are not contiguous.
 */
package com.cydetec.common.vr.net.keep;

public enum  CommandType {
    PING(0),
    DIG_LOG(1),
    EXCEPTION(2),
    DIG(3),
    API(4),
    /**
     * 关闭链接
     */
    CLOSE(5),
    /**
     *  收到消息时Server端主动发起的
     */
    PUSH(6),
    /**
     * Web链接开启
     */
    CONNECT(7),
    UPLOAD_APP(8),
    UPLOAD_SYSTEM(9),
    UPLOAD_BRIDGE(12),
    UPLOAD_VOICE_RATE(19),

    /**
     * 实时上传 声音
     */
    UPLOAD_VOICE_VOLUME(21),

    /**
     *  上传日志
     */
    UPLOAD_LOG(1000),

    UPLOAD_JS_EVENT(1001),
            ;

    /**
     * Boxed code returned by getVal, for example 5 for CLOSE and 1000 for UPLOAD_LOG.
     */
    private Integer value;

    CommandType(Integer value) {
        this.value = value;
    }

    public Integer getVal() {
        return value;
    }

}
