/*
 * Defines string constants that name the commands and parameters exchanged with web content, plus
 * buildUrl, which rebuilds a command URI on a new path. Most command names are paths starting with
 * '/', so they fit directly after a scheme and host. Bare names without a slash are mixed in,
 * along with two user-facing texts about the recording permission. buildUrl keeps the scheme and
 * host of an incoming URI and swaps in the given path. It copies that URI's query parameters and
 * then appends any extra ones.
 */
package com.cydetec.common.vr.util;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

public class WebBridgeCommands {
    public static final String LOGIN_MAIN_URL = "exampleapp://login/main";

    /**
     * Bare names without a leading slash; buildUrl joins path straight onto the host, so only
     * slash-prefixed constants form their own path segment.
     */
    public static final String PERMISSION = "permission";
    public static final String DES = "des";

    /**
     * Slash-prefixed paths, each ready to be the path argument of buildUrl.
     */
    public static final String OPEN_WEB_VIEW = "/openWebView";
    public static final String CLOSE_WEB_VIEW = "/closeWebView";
    public static final String GET_DEVICE_INFO = "/getDeviceInfo";

    public static final String NET_STATE = "/netState";
    public static final String REQUEST_PERMISSION = "/requestPermission";
    public static final String ACTION_SHARE = "/actionShare";
    /**
     * User-facing texts about a denied recording permission and where to enable it, kept beside
     * the permission command names.
     */
    public static final String RECORD_PERMISSION_TIP = "录音未授权";
    public static final String RECORD_PERMISSION_GUIDE = "为保证您的应用能正常使用录音功能，请前往设置—应用—权限管理中开启录音权限";

    /**
     * Parameter keys rather than paths, so they carry no slash.
     */
    public static final String PARAM = "param";
    public static final String TITLE = "title";

    public static final String PRELOAD = "/preload";
    public static final String MINIMIZE = "/minimize";
    public static final String JOIN = "/join";
    public static final String GET_MIC_STATUS = "/getMicStatus";
    /**
     * Four names without a slash, set among slash-prefixed paths.
     */
    public static final String GET_MIC_STATE = "getMicState";
    public static final String IS_SPEAKER_MODE = "isSpeakerMode";
    public static final String IS_IDLE_STATE = "isIdleState";
    public static final String IS_PORTRAIT = "/isPortrait";

    public static final String TOGGLE_MICRO = "/toggleMicro";
    public static final String GET_USER_INFO = "/getUserInfo";
    public static final String GET_VOICE_VOLUME = "/getVoiceVolume";
    public static final String GET_VOICE_MAX_VOLUME = "/getVoiceMaxVolume";
    /**
     * Volume readers come in current and maximum pairs for the voice, system, music, ring and
     * alarm streams.
     */
    public static final String GET_SYSTEM_VOLUME = "/getSystemVolume";
    public static final String GET_SYSTEM_MAX_VOLUME = "/getSystemMaxVolume";
    public static final String GET_MUSIC_VOLUME = "/getMusicVolume";
    public static final String GET_MUSIC_MAX_VOLUME = "/getMusicMaxVolume";
    public static final String GET_RING_VOLUME = "/getRingVolume";
    public static final String GET_RING_MAX_VOLUME = "/getRingMaxVolume";
    public static final String GET_ALARM_VOLUME = "/getAlarmVolume";
    public static final String GET_ALARM_MAX_VOLUME = "/getAlarmMaxVolume";
    /**
     * Constant names and path values differ here, memoryNow and memoryTotal, so search by value
     * when tracing this command.
     */
    public static final String GET_MEMORY_USED = "/memoryNow";
    public static final String GET_MEMORY_MAX = "/memoryTotal";
    public static final String COPY_STRING = "/copyString";

    public static final String WEAK_NETWORK = "/weakNetwork";
    public static final String USER_VOLUMES = "/userVolumes";
    public static final String LOAD_PROGRESS = "/loadProgress";
    public static final String WEB_VIEW_ERROR = "/webViewError";
    public static final String SAVE_IMAGE_TO_ALBUM = "/saveImage2Album";
    public static final String SHOCK = "/shock";
    /**
     * No leading slash, unlike its neighbours.
     */
    public static final String LIVE = "live";
    public static final String CUSTOMER_SERVICES = "/customerServices";
    public static final String RESTART_HISTORY_URL = "/restartHistoryUrl";
    public static final String SET_ORIENTATION = "/setOrientation";
    public static final String KEEP_SCREEN_LIGHT = "/keepScreenLight";
    public static final String GET_APP_ID = "/getAppId";
    public static final String WS_CONNECTION_ID = "/wsConnectionId";
    public static final String GET_EXT_DATA = "/getExtData";
    /**
     * Mixed-case names without a slash, kept with exact case.
     */
    public static final String SET_LJ_CLOSE_PAGE_COMMAND = "setLJClosePageCommand";
    public static final String SET_LJ_IM_STATISTICS = "setLJIMStatistics";
    public static final String GET_LJ_IM_VOICE_IS_CONNECTED = "getLJIMVoiceIsConnected";
    public static final String ENABLE_MIC = "enableMic";
    public static final String ENABLE_SPEAKER = "enableSpeaker";
    public static final String WEB_VIEW_STATE = "/webViewState";
    public static final String GET_WEB_VIEW_STATE = "/getWebViewState";
    public static final String NOTIFY_VR_BUSINESS_TYPE = "LJVRNotifyVRBusinessType";
    public static final String CHANGE_WEB_WINDOW_STATE = "/changeWebWindowState";
    /**
     * COMMON, like LIVE, is a bare name, not a path.
     */
    public static final String COMMON = "common";
    public static final String QUIT = "/quit";
    public static final String WEB_READY = "/webReady";
    public static final String CLOSE_LOADING = "/closeLoading";
    public static final String DETECT_MICRO = "/detectMicro";
    public static final String GET_BANGS_HEIGHT = "/getBangsHeight";
    public static final String CLOSE_AND_RESTART_WEB = "/closeAndRestartWeb";
    public static final String ACTION_LOGIN = "actionlogin";
    public static final String ACTION_ROUTER = "/actionRouter";
    public static final String LOGIN = "/login";
    public static final String GO_BACK = "/goBack";
    public static final String ADD_LEAVE_ACTION = "/addLeaveAction";

    public static String buildUrl(final Uri uri, final String path, final Map<String, String> params) {
        String url = "";
        if (uri != null) {
            final String scheme = uri.getScheme();
            final String host = uri.getHost();
            // A null scheme or host becomes the text null through string concatenation.
            url = scheme + "://" + host + path;
            // getQueryParameterNames lists each name once and getQueryParameter returns the first
            // value, so a=1&a=2 carries over as a=1 only.
            final Set<String> keys = uri.getQueryParameterNames();
            final Uri bridgeUri = Uri.parse(url);
            final Uri.Builder builder = bridgeUri.buildUpon();
            for (final String key : keys) {
                final String value = uri.getQueryParameter(key);
                builder.appendQueryParameter(key, value);
            }
            // Extra params are appended after the copied ones and never replace them, so a key
            // present in both appears twice.
            if (params != null) {
                for (final String key : params.keySet()) {
                    final String value = params.get(key);
                    builder.appendQueryParameter(key, value);
                }
            }
            // Uri.Builder encodes each appended key and value when building the string.
            return builder.build().toString();
        }
        return url;
    }
}
