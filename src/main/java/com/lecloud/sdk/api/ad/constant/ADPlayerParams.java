/*
 * Defines string key constants, each naming a field such as host type, ad URL, status code or ad
 * duration. Interface fields are implicitly public, static and final.
 */
package com.lecloud.sdk.api.ad.constant;

public interface ADPlayerParams {

    public String KEY_HOST_TYPE = "host_type";
    public String KEY_AD_VERSION_NAME = "version_name";
    public String KEY_AD_MARK = "mark";
    public String KEY_AD_URL = "adUrl";
    public String KEY_AD_MAC_ADDR = "mac_addr";
    public String KEY_AD_ELEMENTS = "adElements";
    public String KEY_RESULT_STATUS_CODE = "status_code";
    public String KEY_RESULT_ERROR_MSG = "error_msg";
    public String KEY_SCHEME_TYPE = "scheme_type";
    public String KEY_AD_DURATION = "adDuration";


}
