/*
 * Error code and message pair that Gson serializes under its field names; the no-argument form
 * holds -1 with an empty message, and EMPTY_ARGS holds code 1.
 */
package com.cydetec.common.vr.rtc;

public class ErrorMsgBean {
    public static final ErrorMsgBean EMPTY_ARGS = new ErrorMsgBean(1,"参数为空!");
    public int trtcErrCode;
    public String trtcErrMsg;

    public ErrorMsgBean(int trtcErrCode, String trtcErrMsg) {
        this.trtcErrCode = trtcErrCode;
        this.trtcErrMsg = trtcErrMsg;
    }

    public ErrorMsgBean() {
        this.trtcErrCode = -1;
        this.trtcErrMsg = "";
    }
}
