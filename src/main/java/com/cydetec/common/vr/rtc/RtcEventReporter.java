/*
 * Builds flat string maps for RTC tracking events and sends them as local broadcasts; RTC commands
 * go out the same way. Each report method fills a HashMap with app info from fillAppInfo, room and
 * result fields, and an action. It then passes the map through reportEvent to broadcastEvent,
 * which adds bu_unit and platform. The target depends on the application context. The VrCore
 * context pairs with WebViewServer.ACTION, and otherwise the VrSdk context pairs with
 * WebViewInProcessService.ACTION. Voice settings from updateVoiceConfig live in static fields that
 * the getters read.
 */
package com.cydetec.common.vr.rtc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.cache.util.DateUtils;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.net.keep.CommandType;
import com.cydetec.common.vr.server.WebViewInProcessService;
import com.cydetec.common.vr.server.WebViewServer;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过本地广播上报 RTC 埋点事件及转发 RTC 命令
 */
public class RtcEventReporter {

    /**
     * When reportRoomDetail gets an errno equal to this value, it leaves the errno key out of the
     * event map.
     */
    public static final int NO_ERROR_CODE = -1;


    public static final String ACTION_MIX_TRANSCODING = "mixtranscoding";
    public static final String ACTION_WARNING = "warning";

    /**
     * Mutates the caller's map by adding bu_unit (the static data's scheme, or "unknown") and
     * platform. The map must be a HashMap because it is cast before going into the bundle. If
     * neither application context exists, the intent is built and then dropped without a log.
     */
    public static void broadcastEvent(String bu, String digId, Map<String, String> map){
        map.put("bu_unit", VrCore.getStaticData() == null ? "unknown" : VrCore.getStaticData().getScheme());
        map.put("platform", "app");
        Context context = VrCore.getApplicationContext();
        String action = WebViewServer.ACTION;
        // Context and action switch together, so events use WebViewServer.ACTION only when the
        // VrCore context exists.
        if(context == null){
            context = VrSdk.getApplicationContext();
            action = WebViewInProcessService.ACTION;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putString("digId", digId);
        bundle.putSerializable("actions", (HashMap<String, String>) map);
        intent.putExtras(bundle);
        // sendCommand tags its intents with the same key value 100002; only the bundle contents
        // differ (digId and actions here, command fields there).
        intent.putExtra("key", 100002);
        if(context != null){
            VrLog.log("broadcast insertEvent: " + Thread.currentThread());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void reportEvent(String bu, String digId, Map<String, String> map){
        RtcEventReporter.broadcastEvent(bu, digId, map);
    }

    /**
     * Every report below passes this as bu. Event ids pick the event kind, and ENTER and START are
     * each shared by a start report and a result report.
     */
    static final String H5_BUSINESS_ID = "calroto_apph5";
    static final String EVENT_ROOM_ENTER = "31769";
    static final String EVENT_ROOM_START = "31770";
    static final String EVENT_POSITION = "31771";
    static final String EVENT_AV_VERSION = "31772";
    static final String EVENT_ERROR = "31773";
    static final String EVENT_ROUTE_CHANGE = "31774";
    static final String BUNDLE_ID_KEY = "bundleIdentifier";
    static final String BUNDLE_NAME_KEY = "bundleName";
    static final String UCID_KEY = "ucid";
    static final String ROOM_ID_KEY = "roomId";
    static final String ERRNO_KEY = "errno";
    static final String ERROR_KEY = "error";
    static final String TIME_CONSUMING_KEY = "timeConsuming";
    static final String TIMESTAMP_KEY = "timestamp";
    static final String IDENTIFIER_KEY = "identifier";
    static final String USER_SIG_KEY = "user_sig";
    static final String AVAILABLE_KEY = "available";
    static final String ACTION = "action";

    static final String ACTION_START = "start";
    public static final String ACTION_CALLBACK = "callback";
    public static final String ON_ERROR_CALLBACK = "onError";

    /**
     * Written only by updateVoiceConfig; until it gets a non-null bundle they hold false, false
     * and 0.
     */
    private static int voiceVolumeInterval;
    private static boolean voiceVolumeEnabled;
    private static boolean voiceRateEnabled;

    public static int getVoiceVolumeInterval() {
        return voiceVolumeInterval;
    }

    public static boolean isVoiceRateEnabled() {
        return voiceRateEnabled;
    }

    public static boolean isVoiceVolumeEnabled() {
        return voiceVolumeEnabled;
    }

    /**
     * A null bundle keeps the previous values. Missing keys read as Bundle defaults, so a bundle
     * with only VoiceRateEnable turns volume reporting off and sets the interval to 0.
     */
    public static void updateVoiceConfig(Bundle data) {
        if (null != data) {
            voiceRateEnabled = data.getBoolean("VoiceRateEnable");
            voiceVolumeInterval = data.getInt("VoiceVolumeInterval");
            voiceVolumeEnabled = data.getBoolean("VoiceVolumeEnable");
        }
    }

    /**
     * Chooses context and action the same way as broadcastEvent. The bundle carries type.getVal(),
     * the room id, the data text and a client_time from DateUtils. A null type throws before
     * anything is sent.
     */
    public static void sendCommand(CommandType type, String roomId, String data) {
        Context context = VrCore.getApplicationContext();
        String action = WebViewServer.ACTION;
        if (context == null) {
            context = VrSdk.getApplicationContext();
            action = WebViewInProcessService.ACTION;
        }
        Intent intent = new Intent();
        intent.setAction(action);
        Bundle bundle = new Bundle();
        bundle.putInt("command", type.getVal());
        bundle.putString("roomId", roomId);
        bundle.putString("data", data);
        bundle.putString("client_time", DateUtils.nowDateTimeMillis());
        intent.putExtras(bundle);
        intent.putExtra("key", 100002);
        if (context != null) {
            VrLog.log("broadcast insertEvent: " + Thread.currentThread());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Start record for entering a room. It shares EVENT_ROOM_ENTER with reportCallback and is told
     * apart by action start and the caller's timestamp.
     */
    public static void reportRoomEnter(Context context, String ucid, String roomId, long timeStamp) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        putRoomInfo(map, ucid, roomId);
        map.put(ACTION, ACTION_START);
        map.put(TIMESTAMP_KEY, String.valueOf(timeStamp));
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_ROOM_ENTER, map);
    }

    /**
     * Result record for entering a room. identifier and userSig are added only when non-empty, so
     * null and empty both leave those keys out. For example, errno 0 and 1200 ms are stored as the
     * texts "0" and "1200".
     */
    public static void reportCallback(Context context, String ucid, String roomId, String identifier, String userSig, int errno, String error, long timeConsuming) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(identifier)) {
            map.put(IDENTIFIER_KEY, identifier);
        }
        if (!TextUtils.isEmpty(userSig)) {
            map.put(USER_SIG_KEY, userSig);
        }
        RtcEventReporter.fillAppInfo(context, map);
        putRoomInfo(map, ucid, roomId);
        putResultInfo(map, errno, error, timeConsuming);
        map.put(ACTION, ACTION_CALLBACK);
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_ROOM_ENTER, map);
    }

    /**
     * Same fields as reportRoomEnter, but sent under EVENT_ROOM_START.
     */
    public static void reportRoomStart(Context context, String ucid, String roomId, long timeStamp) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        putRoomInfo(map, ucid, roomId);
        map.put(ACTION, ACTION_START);
        map.put(TIMESTAMP_KEY, String.valueOf(timeStamp));
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_ROOM_START, map);

    }

    /**
     * Result record for EVENT_ROOM_START. The action comes from the caller, and unlike
     * reportCallback there are no identifier or signature fields.
     */
    public static void reportRoomResult(Context context, String action, String ucid, String roomId, int errno, String error, long timeConsuming) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        putRoomInfo(map, ucid, roomId);
        putResultInfo(map, errno, error, timeConsuming);
        map.put(ACTION, action);
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_ROOM_START, map);
    }

    /**
     * Writes the room fields directly, not through putRoomInfo, so String.valueOf turns a null
     * roomId into the text null, while a null ucid or error stays null. No timeConsuming is
     * recorded.
     */
    public static void reportError(Context context, String action, String ucid, String roomId, int errno, String error) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        map.put(ACTION, action);
        map.put(UCID_KEY, ucid);
        map.put(ROOM_ID_KEY, String.valueOf(roomId));
        map.put(ERRNO_KEY, String.valueOf(errno));
        map.put(ERROR_KEY, error);
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_ERROR, map);
    }

    /**
     * Error-only form of reportRoomDetail; the route, reason and available arguments are null and
     * so are omitted.
     */
    public static void reportRoomErrorDetail(Context context, String ucid, String roomId, int errno, String error, String relationshipUserId) {
        reportRoomDetail(context, ucid, roomId, errno, error, relationshipUserId, null, null, null, null);
    }

    /**
     * Optional fields go in only when set: errno unless it equals NO_ERROR_CODE, and each string
     * unless it is null. For example, errno -1, error null and only toRoute set yields the app
     * info, ucid, roomId and toRoute.
     */
    public static void reportRoomDetail(Context context, String ucid, String roomId, int errno, String error, String relationshipUserId, String fromRoute, String toRoute, String reason, String available) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        map.put(UCID_KEY, ucid);
        map.put(ROOM_ID_KEY, String.valueOf(roomId));

        if (errno != NO_ERROR_CODE) {
            map.put(ERRNO_KEY, String.valueOf(errno));
        }
        if (error != null) {
            map.put(ERROR_KEY, error);
        }
        if (relationshipUserId != null) {
            map.put("relationshipUserId", relationshipUserId);
        }

        if (fromRoute != null) {
            map.put("fromRoute", fromRoute);
        }
        if (toRoute != null) {
            map.put("toRoute", toRoute);
        }
        if (reason != null) {
            map.put("reason", reason);
        }
        if (available != null) {
            map.put(AVAILABLE_KEY, available);
        }
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_ROUTE_CHANGE, map);
    }

    /**
     * errno is always 55 and error is always empty; String.valueOf turns a null ucid or roomId
     * into the text null.
     */
    public static void reportAvVersion(Context context, String avLibVersion, String ucid, String roomId) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        map.put(UCID_KEY, String.valueOf(ucid));
        map.put("avLibVersion", avLibVersion);
        map.put(ROOM_ID_KEY, String.valueOf(roomId));
        map.put(ERRNO_KEY, String.valueOf(55));
        map.put(ERROR_KEY, "");
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_AV_VERSION, map);
    }

    /**
     * errno is always 56. roomId and previousRoomId go through String.valueOf, but position, ucid
     * and curStatus are stored as passed.
     */
    public static void reportPosition(Context context, String position, String ucid, String roomId, String previousRoomId, String curStatus) {
        Map<String, String> map = new HashMap<>();
        RtcEventReporter.fillAppInfo(context, map);
        map.put("position", position);
        map.put("ucid", ucid);
        map.put(ROOM_ID_KEY, String.valueOf(roomId));
        map.put("previousRoomId", String.valueOf(previousRoomId));
        map.put("curStatus", curStatus);
        map.put(ERRNO_KEY, String.valueOf(56));
        map.put(ERROR_KEY, "");
        RtcEventReporter.reportEvent(H5_BUSINESS_ID, EVENT_POSITION, map);
    }

    /**
     * A null context adds nothing, so the event goes out without bundleIdentifier and bundleName;
     * the name is the package manager's application label, cast to String.
     */
    private static void fillAppInfo(Context context, Map<String, String> map) {
        if (context == null) {
            return;
        }
        // 填充app的信息
        ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
        map.put(BUNDLE_ID_KEY, applicationInfo.packageName);
        map.put(BUNDLE_NAME_KEY,
                (String) context.getApplicationContext().getPackageManager().getApplicationLabel(applicationInfo));

    }

    /**
     * Stores ucid and roomId as passed, nulls included, unlike reportError and reportRoomDetail,
     * which stringify roomId.
     */
    private static void putRoomInfo(Map<String, String> map, String ucid, String roomId) {
        map.put(UCID_KEY, ucid);
        map.put(ROOM_ID_KEY, roomId);
    }

    /**
     * Numbers are stored as decimal text because the event map holds only strings.
     */
    private static void putResultInfo(Map<String, String> map, int errno, String error, long timeConsuming) {
        map.put(ERRNO_KEY, String.valueOf(errno));
        map.put(ERROR_KEY, error);
        map.put(TIME_CONSUMING_KEY, String.valueOf(timeConsuming));
    }

}
