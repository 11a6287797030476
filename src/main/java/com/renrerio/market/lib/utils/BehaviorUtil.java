/*
 * Sends custom analytics events to GrowingIO, enriched with the signed-in member's context. The
 * entry helpers pass through addEntryBehaviorYdApp, which picks a page title, then
 * addEntryBehavior, which adds terminal and role fields. After that, addBehavior adds profile
 * fields and a timestamp, flattens the JSON into a string map and calls trackCustomEvent. Each
 * step writes into the caller's JSONObject rather than a copy, so the object passed in ends up
 * holding every added key. Context values are read from Configurations using the application
 * returned by GlobalUtils.
 */
package com.renrerio.market.lib.utils;

import android.text.TextUtils;

import com.growingio.android.sdk.autotrack.GrowingAutotracker;
import com.renrerio.market.lib.GlobalUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorUtil {

    public static final String SOURCE_YD_APP = "云店APP";
    public static final String SOURCE_YD_TV = "云店TV";

    public static final String EVENT_USER_REALITY = "PK5A7y9_004306";
    public static final String EVENT_USER_REALITY_TITLE = "实景照片展示";

    public static final String EVENT_PHOTO_WALL = "PK5A7y9_004307";
    public static final String EVENT_PHOTO_WALL_TITLE = "照片墙展示";

    public static final String EVENT_SELECTED = "PK5A7y9_004309";
    public static final String EVENT_SELECTED_TITLE = "我的广告展示";

    public static final String EVENT_VIDEO_SHOW = "PK5A7y9_004310";
    public static final String EVENT_VIDEO_SHOW_TITLE = "视频展示";

    public static final String EVENT_SHOW_ZONE = "PK5A7y9_004312";
    public static final String EVENT_SHOW_ZONE_TITLE = "演示专区";

    public static final String EVENT_PRODUCT_CLASSIFY = "PK5A7y9_004317";
    public static final String EVENT_PRODUCT_CLASSIFY_TITLE = "产品分类";

    public static final String EVENT_BRAND_WINDOW = "PK5A7y9_004318";
    public static final String EVENT_BRAND_WINDOW_TITLE = "品牌之窗";

    public static final String EVENT_MARKETING_POSTER = "PK5A7y9_004319";
    public static final String EVENT_MARKETING_POSTER_TITLE = "营销海报";

    /**
     * The log line shows only the caller's fields because it runs before enrichment. The
     * empty-string substitution affects that log alone, and trackCustomEvent receives eventId as
     * given.
     */
    public static void addBehavior(String eventId, JSONObject param) {
        String eventIdStr = TextUtils.isEmpty(eventId) ? "" : eventId;
        String varStr = param == null ? "null" : param.toString();
        LogUtils.d("===GrowingIO track: "+eventIdStr+" var="+varStr);
        if(param==null) {
            param = new JSONObject();
        }
        boolean isTvMode = Configurations.isTvMode(GlobalUtils.getApplication());
        String viewSource = isTvMode ? SOURCE_YD_TV :SOURCE_YD_APP;
        // If a put fails, the exception is logged and the remaining puts are skipped, yet the
        // event is still sent with the fields written so far.
        try {
            param.put("member_id", Configurations.getMemberId(GlobalUtils.getApplication()));
            param.put("seller_code", Configurations.getUSER_SELLER(GlobalUtils.getApplication()));
            param.put("member_name", Configurations.getUSER_MENBERNAME(GlobalUtils.getApplication()));
            param.put("xwName", Configurations.getUSER_GMNAME(GlobalUtils.getApplication()));
            param.put("xwCode", Configurations.getUSER_GMCODE(GlobalUtils.getApplication()));
            param.put("member_type", Configurations.getMemberType(GlobalUtils.getApplication()));
            param.put("site_code", Configurations.getSiteCode(GlobalUtils.getApplication()));
            param.put("site_name", Configurations.getSiteName(GlobalUtils.getApplication()));
            param.put("user_account", Configurations.getSerialNumber(GlobalUtils.getApplication()));
            param.put("view_source", viewSource);
            // Device-local time to the second with no zone, built by a new formatter on each call.
            String formattedTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            param.put("CZSJ", formattedTime);
            param.put("op_sys", "安卓");
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }

        // GrowingIO takes a string map, so every value is stringified here.
        Map<String, String> behaviorMap = convertToMap(param);
        GrowingAutotracker.get().trackCustomEvent(eventId, behaviorMap);
    }


    /**
     * 应用内功能点记录
     * @param eventId
     * @param param
     */
    public static void addEntryBehaviorYdApp(String eventId, JSONObject param) {
        // Ids outside the eight known events keep an empty page_title. A null eventId makes the
        // String switch throw NullPointerException before anything is sent.
        String pageTitle = "";
        switch (eventId) {
            case EVENT_USER_REALITY:
                pageTitle = EVENT_USER_REALITY_TITLE;
                break;
            case EVENT_PHOTO_WALL:
                pageTitle = EVENT_PHOTO_WALL_TITLE;
                break;
            case EVENT_SELECTED:
                pageTitle = EVENT_SELECTED_TITLE;
                break;
            case EVENT_VIDEO_SHOW:
                pageTitle = EVENT_VIDEO_SHOW_TITLE;
                break;
            case EVENT_SHOW_ZONE:
                pageTitle = EVENT_SHOW_ZONE_TITLE;
                break;
            case EVENT_PRODUCT_CLASSIFY:
                pageTitle = EVENT_PRODUCT_CLASSIFY_TITLE;
                break;
            case EVENT_BRAND_WINDOW:
                pageTitle = EVENT_BRAND_WINDOW_TITLE;
                break;
            case EVENT_MARKETING_POSTER:
                pageTitle = EVENT_MARKETING_POSTER_TITLE;
                break;
        }

        addEntryBehavior(eventId, pageTitle, param);
    }


    /**
     * Unlike addBehavior, this method rethrows a JSON failure as an unchecked exception, so no
     * event is sent.
     */
    public static void addEntryBehavior(String eventId,
                                      String pageTitle,
                                      JSONObject param) {
        if (param == null) {
            param = new JSONObject();
        }
        boolean isTvMode = Configurations.isTvMode(GlobalUtils.getApplication());
        String viewSource = isTvMode ? SOURCE_YD_TV : SOURCE_YD_APP;
        try {
            param.put("view_source", viewSource);
            param.put("serial_number", Configurations.getSerialNumber(GlobalUtils.getApplication()));
            param.put("op_sys", "安卓");
            param.put("terminal_type", getTerminal());
            param.put("member_name", Configurations.getUSER_MENBERNAME(GlobalUtils.getApplication()));
            param.put("member_id", Configurations.getMemberId(GlobalUtils.getApplication()));
            // pageTitle is stored as given; a null title makes put drop the key instead of writing
            // it.
            param.put("page_title", pageTitle);
            param.put("cus_site_id", Configurations.getSiteId(GlobalUtils.getApplication()));
            param.put("cus_site_name", Configurations.getSiteName(GlobalUtils.getApplication()));
            param.put("user_role", Configurations.getUserRole(GlobalUtils.getApplication()));
            param.put("member_type", Configurations.getMemberType(GlobalUtils.getApplication()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // addBehavior then writes member_id, member_name, member_type, view_source and op_sys
        // again from the same sources before adding its own fields.
        addBehavior(eventId, param);

    }

    /**
     * A null productType leaves no product_type key, since JSONObject.put with a null value
     * removes the mapping.
     */
    public static void addEntryBehaviorProductClassify(String productType) {
        JSONObject param = new JSONObject();
        try {
            // eg.二进制气液炉 --- 户外烧烤 --- 鸳鸯灶
            param.put("product_type", productType);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        addEntryBehaviorYdApp(EVENT_PRODUCT_CLASSIFY, param);
    }

    /**
     * Sends EVENT_SELECTED carrying only the context fields added downstream.
     */
    public static void addEntryBehaviorSelected() {
        JSONObject param = new JSONObject();
        addEntryBehaviorYdApp(EVENT_SELECTED, param);
    }

    /**
     * 获取当前终端类型
     */
    public static String getTerminal() {
        // Ids 1 to 3 map to fixed brand labels; any other value, such as 0 or 4, yields 其他.
        int terminal = Configurations.getTerminalId(GlobalUtils.getApplication());
        if (terminal == 1) {
            return "海尔智家云店";
        } else if (terminal == 2) {
            return "统帅智家云店";
        } else if (terminal == 3) {
            return "国美智家云店";
        }
        return "其他";
    }

    /**
     * getString coerces numbers and booleans, so a member_id of 42 becomes "42". param must be
     * non-null, which addBehavior guarantees by replacing null with an empty object.
     */
    public static Map<String, String> convertToMap(JSONObject param) {
        Map<String, String> behaviorMap= new HashMap<>();
        Iterator<String> keys = param.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            try {
                behaviorMap.put(key, param.getString(key));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return behaviorMap;
    }


}
