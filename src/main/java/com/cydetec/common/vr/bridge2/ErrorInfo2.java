/*
 * Carries a web view error code and message and renders them as the JSON text sent to a page
 * listening for errors.
 */
package com.cydetec.common.vr.bridge2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview错误信息
 */

public class ErrorInfo2 {
    int errorCode;
    String errorMsg;

    public ErrorInfo2(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * For example, code -2 with message "timeout" yields {"errorCode":-2,"errorMsg":"timeout"}; a
     * null message is left out by putOpt, and a JSON failure yields "{}".
     */
    public String toJsonString() {
        JSONObject json = null;
        try {
            json = new JSONObject().putOpt("errorCode", errorCode)
                    .putOpt("errorMsg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json != null ? json.toString() : "{}";
    }

}
