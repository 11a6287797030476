/*
 * Groups string constants for the package; as interface fields they are implicitly public, static
 * and final, so the explicit modifiers add nothing.
 */
package com.calroto.android.vrsdk;

interface Constants {
    public static final String MSG_SERVER_GET_STATIC_DATA = "get_static_data";

    public static final String MSG_INIT = "init";

    public static final String MSG_INIT_APPID = "init_app_id";

    public static final String MSG_INIT_APPSECRET = "init_app_secret";

    public static final String MSG_SETDEBUG = "set_debug";

    /**
     * The values are case-sensitive literals that mix snake_case ("get_static_data") with
     * camelCase ("doRouter"), so each must be copied exactly.
     */
    public static final String MSG_SERVER_DO_ROUTER = "doRouter";

    public static final String MSG_SERVER_DO_SHARE = "doShare";

    public static final String MSG_SERVER_DO_ACTION_URL_WITH_CALLBACK = "doActionUrlWithCallBack";

    public static final String VR_PLUGIN_NAME = "lib_vr_plugin";

    public static final String MSG_SERVER_EXIT_VR = "exitVr";

    public static final String MSG_SERVER_REQUEST_LOGIN = "requestLogin";

    public static final String MSG_SERVER_GET_USER_AGENT = "get_user_agent";

    public static final String MSG_SERVER_GET_COOKIE = "getCookie";

    public static final String MSG_SERVER_GET_USER_INFO = "getUserInfo";

}
