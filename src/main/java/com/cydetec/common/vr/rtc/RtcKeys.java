/*
 * Shared string constants: the SDK key RtcManager selects and the error-JSON parameter name.
 */
package com.cydetec.common.vr.rtc;

public class RtcKeys {

    public static final String TRTC_SDK_NAME = "tencent_trtc";
    public static final String ERROR_JSON_KEY = "errorJson";


}
