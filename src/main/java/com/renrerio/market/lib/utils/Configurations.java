/*
 * Reads and writes the app's saved settings and session values through Android SharedPreferences.
 * Nearly all of them live in one private file named by SP_FILE. Each getter opens that file with
 * the Context it is given and reads one key, falling back to a fixed default when the key was
 * never written. Each setter opens an editor, puts one key and calls apply. The class keeps no
 * state of its own beyond its key constants, so every caller shares what is on disk, and a read
 * before any write just yields the default. The user id is the one value kept in a separate file.
 */
package com.renrerio.market.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存储
 */
public class Configurations {

    /**
     * Name of the preferences file opened by almost every accessor. Renaming it makes every stored
     * value read back as its default, because the file holding the old values is no longer opened.
     */
    private static final String SP_FILE = "config";

    /**
     * Each key string below is what is written to disk; changing one leaves the old entry unread
     * and makes its getter return the default.
     */
    private static final String USER_MENBERNAME = "menberName";
    private static final String USER_GMNAME = "gmName";
    private static final String USER_STORE_CODE = "storeCode";
    private static final String USER_GMCODE = "gmCode";
    private static final String USER_SELLER = "sellerCode";

    private static final String USER_AREA_CODE = "areacode";



    private static final String AUTH_CODE_OWNER = "AUTH_CODE_OWNER";

    /** 首页合作品牌key值 */
    private static final String KEY_SITE_BRAND_TYPE_ID = "site_brand_type_id";

    /**
     * 首页Banner图片缓存
     */
    private static final String KEY_IMG_URL = "imgUrl";
    /**
     * 首页header图片
     */
    private static final String KEY_HEAD_URL = "headUrl";





    /**
     * Holds the same string as KEY_SITE_CODE, so setSiteCode and setSiteCodeAuth write one shared
     * entry. Their getters differ only in the default for a missing value: null for getSiteCode,
     * "" for getSiteCodeAuth.
     */
    private static final String SITE_CODE = "key_site_code";
    /**
     * 保存jsessionId 的 Key
     */
    private static final String HTTP_JSESID = "jsesid";
    /**
     * 保存token的 key
     */
    private static final String HTTP_TOKEN = "token";
    /**
     * 保存refresh token的 key
     */
    private static final String HTTP_REFRESH_TOKEN = "refreshToken";



    /**
     * These four keys describe the current site and are all stored as strings, including the
     * is-site flag, which is not a boolean here.
     */
    private static final String KEY_IS_SITE = "key_is_site";
    private static final String KEY_SITE_ID = "key_site_id";
    private static final String KEY_SITE_CODE = "key_site_code";
    private static final String KEY_SITE_NAME = "key_site_name";

    /**
     * Not a key inside "config": setUserId and getUserId use this string as the name of a second
     * preferences file.
     */
    private static final String USER_ID = "user_id";
    //用户角色
    private static final String USER_ROLE = "user_role";

    /* 保存会员ID */
    private static final String KEY_MEMBER_ID = "member";
    /* 保存平台端ID */
    private static final String KEY_SP_ID = "spid";

    private static final String KEY_SERIAL_NUMBER = "serial_number";

    private static final String KEY_TEMP_SERIAL_NUMBER = "temp_serial_number";

    private static final String KEY_SHOW_SCREENSAVER = "show_screensaver";

    private static final String KEY_SHOW_SCREENSAVER_DELAY = "show_screensaver_delay";

    private static final String KEY_LAST_ONLINE_TIME = "last_online_time";

    private static final String KEY_DEVICE_UUID = "device_uuid";

    private static final String KEY_SKIP_UPDATE_VERSION = "skip_version";

    private static final String KEY_OFFLINE_MODE = "offline_mode";

    private static final String KEY_USE_STORAGE = "use_storage";
    //后退按钮，x轴坐标
    private static final String KEY_BACK_BTN_POSITION_X = "backBtnPositionX";
    //后退按钮，y轴坐标
    private static final String KEY_BACK_BTN_POSITION_Y = "backBtnPositionY";

    private static final String KEY_TERMINAL_ID = "terminalId";
    //记录登录页取消登录时点击X时的时间戳
    private static final String KEY_CLICK_CANECL_TIME = "key_click_cancel_time";
    //是否首次登录
    private static final String KEY_FIRST_LOGIN = "key_first_login";

    private static final String KEY_SHORT_VIDEO_SEARCH = "key_short_video_search";

    private static final String KEY_PRODUCT_SEARCH_HISTORY = "key_product_search_history";

    private static final String MEMBER_TYPE = "member_type";
    private static final String TV_MODE = "tv_mode";

    private static final String KEY_YD_PRIVACY_AGREEMENT_VERSION = "KEY_YD_PRIVACY_AGREEMENT_VERSION";

    /**
     * Returns "" when the key is absent. Most string getters here share that default, so a caller
     * cannot tell a stored empty string from a value that was never saved.
     */
    public static String getUSER_GMNAME(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_GMNAME, "");
    }

    public static void setUSER_GMNAME(Context context, String gmName) {
        // Context.getSharedPreferences returns one cached instance per file name within a process,
        // so reopening it on every call does not reread the file each time.
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(USER_GMNAME, gmName);
        // apply updates the in-memory map at once, so a getter called right after sees the new
        // value. The disk write happens in the background and reports no failure; commit would
        // block and return a success flag.
        sp.apply();
    }

    public static String getUSER_MENBERNAME(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_MENBERNAME, "");
    }

    /**
     * Passing null to putString removes the key, so the next getUSER_MENBERNAME call returns ""
     * again. The same holds for every string setter in the class.
     */
    public static void setUSER_MENBERNAME(Context context, String menberName) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(USER_MENBERNAME, menberName);
        sp.apply();
    }

    public static String getUSER_STORE_CODE(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_STORE_CODE, "");
    }

    public static void setUSER_STORE_CODE(Context context, String storeCode) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(USER_STORE_CODE, storeCode);
        sp.apply();
    }

    public static String getUSER_GMCODE(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_GMCODE, "");
    }

    public static void setUSER_GMCODE(Context context, String gmCode) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(USER_GMCODE, gmCode);
        sp.apply();
    }

    public static String getUSER_SELLER(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_SELLER, "");
    }

    public static void setUSER_SELLER(Context context, String seller) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(USER_SELLER, seller);
        sp.apply();

    }

    /**
     * Returns the session id exactly as last stored, with no parsing or checking; "" means none
     * was saved.
     */
    public static String getJSESSIONID(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(HTTP_JSESID, "");
    }

    public static void setJSESSIONID(Context context, String jsesid) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(HTTP_JSESID, jsesid);
        sp.apply();
    }

    public static String getAREACODE(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_AREA_CODE, "");
    }

    public static void setAREACODE(Context context, String areacode) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(USER_AREA_CODE, areacode);
        sp.apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(HTTP_TOKEN, "");
    }

    /**
     * Token and refresh token sit under separate keys and are written by separate apply calls.
     * Updating both means two independent edits, and a reader between them can see a new token
     * with the old refresh token.
     */
    public static void setToken(Context context, String token) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(HTTP_TOKEN, token);
        sp.apply();
    }

    public static String getRefreshToken(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(HTTP_REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(Context context, String refreshToken) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(HTTP_REFRESH_TOKEN, refreshToken);
        sp.apply();
    }

    public static String getSerialNumber(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SERIAL_NUMBER, "");
    }

    public static void setSerialNumber(Context context, String serialNumber) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_SERIAL_NUMBER, serialNumber);
        sp.apply();
    }

    /**
     * Kept under its own key apart from getSerialNumber, so setting one never changes the other;
     * both read "" until written.
     */
    public static String getTempSerialNumber(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_TEMP_SERIAL_NUMBER, "");
    }

    public static void setTempSerialNumber(Context context, String serialNumber) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_TEMP_SERIAL_NUMBER, serialNumber);
        sp.apply();
    }

    /**
     * Defaults to true, so the screensaver counts as enabled until setShowScreensaver(false) has
     * been stored.
     */
    public static boolean showScreensaver(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_SCREENSAVER, true);
    }

    public static void setShowScreensaver(Context context, boolean isShow) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putBoolean(KEY_SHOW_SCREENSAVER, isShow);
        sp.apply();
    }

    /**
     * Default is 60 * 1000 = 60000. Unlike the fixed Consts.SCREEN_SAVER_DELAY_TIME of 5 * 1000 =
     * 5000, this value can be changed with setShowScreensaverDelay and survives restarts.
     */
    public static long getShowScreensaverDelay(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getLong(KEY_SHOW_SCREENSAVER_DELAY, 60 * 1000);
    }

    public static void setShowScreensaverDelay(Context context, long delay) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putLong(KEY_SHOW_SCREENSAVER_DELAY, delay);
        sp.apply();
    }


    /**
     * 0 means no time was ever stored. The value is returned exactly as the caller passed it to
     * setLastOnlineTime.
     */
    public static long getLastOnlineTime(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getLong(KEY_LAST_ONLINE_TIME, 0);
    }

    public static void setLastOnlineTime(Context context, long time) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putLong(KEY_LAST_ONLINE_TIME, time);
        sp.apply();
    }

    public static String getDeviceUUID(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_DEVICE_UUID, "");
    }

    public static void setDeviceUUID(Context context, String uuid) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_DEVICE_UUID, uuid);
        sp.apply();
    }

    public static String getSkipUpdateVersion(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SKIP_UPDATE_VERSION, "");
    }

    public static void setSkipUpdateVersion(Context context, String version) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_SKIP_UPDATE_VERSION, version);
        sp.apply();
    }

    /**
     * false until setOfflineMode(true) is stored, so a fresh install starts with offline mode off.
     */
    public static boolean isOfflineMode(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getBoolean(KEY_OFFLINE_MODE, false);
    }

    public static void setOfflineMode(Context context, boolean offlineMode) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putBoolean(KEY_OFFLINE_MODE, offlineMode);
        sp.apply();
    }

    /**
     * Returns null rather than "" when unset, so callers must check for null before using the
     * string.
     */
    public static String getUseStorage(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_USE_STORAGE, null);
    }

    public static void setUseStorage(Context context, String storage) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_USE_STORAGE, storage);
        sp.apply();
    }

    public static String getMemberId(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_MEMBER_ID, "");
    }

    public static void setMemberId(Context context, String memberId) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_MEMBER_ID, memberId);
        sp.apply();
    }

    /**
     * The parameter is stored exactly as given; getSiteBrandTypeId reads "" until this has been
     * called.
     */
    public static void setSiteBrandTypeId(Context context, String Id) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_SITE_BRAND_TYPE_ID, Id);
        sp.apply();
    }

    public static String getSiteBrandTypeId(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SITE_BRAND_TYPE_ID, "");
    }

    public static String getSpId(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SP_ID, "");
    }

    /**
     * Writes under KEY_SP_ID, the same key that getSpId reads, despite the different spelling of
     * the method names.
     */
    public static void setSpID(Context context, String spId) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        sp.putString(KEY_SP_ID, spId);
        sp.apply();
    }

    /**
     * Coordinates are stored as two separate ints with two apply calls, so saving a new position
     * means calling both setters.
     */
    public static void setBackBtnPositionX(Context context, int positionX) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putInt(KEY_BACK_BTN_POSITION_X, positionX);
        edit.apply();
    }

    /**
     * -1 marks that no X position has been saved. A real coordinate of -1 cannot be told apart
     * from "never saved".
     */
    public static int getBackBtnPositionX(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getInt(KEY_BACK_BTN_POSITION_X, -1);
    }

    public static void setBackBtnPositionY(Context context, int positionY) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putInt(KEY_BACK_BTN_POSITION_Y, positionY);
        edit.apply();
    }

    public static int getBackBtnPositionY(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getInt(KEY_BACK_BTN_POSITION_Y, -1);
    }

    /**
     * Defaults to 1, not 0 or -1, when no terminal id was stored. getInt would throw
     * ClassCastException if this key held another type, but every key in the class is written with
     * one type only.
     */
    public static int getTerminalId(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getInt(KEY_TERMINAL_ID, 1);
    }

    public static void setTerminalId(Context context, int terminalId) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putInt(KEY_TERMINAL_ID, terminalId);
        edit.apply();
    }

    /**
     * Cached banner image address as a plain string; "" until setImgUrl stores one.
     */
    public static String getImgUrl(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_IMG_URL, "");
    }

    public static void setImgUrl(Context context, String url) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_IMG_URL, url);
        edit.apply();
    }

    public static String getHeaderUrl(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_HEAD_URL, "");
    }

    public static void setHeaderUrl(Context context, String url) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_HEAD_URL, url);
        edit.apply();
    }

    public static void setClickCancelTime(Context context, long clickCancecTime) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putLong(KEY_CLICK_CANECL_TIME, clickCancecTime);
        edit.apply();
    }

    /**
     * 0L means no cancel click has been recorded yet.
     */
    public static long getClickCancelTime(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getLong(KEY_CLICK_CANECL_TIME, 0L);
    }

    public static void setFirstLogin(Context context, boolean isFirstLogin) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putBoolean(KEY_FIRST_LOGIN, isFirstLogin);
        edit.apply();
    }

    /**
     * Defaults to true, so a fresh install or cleared data counts as a first login until
     * setFirstLogin(false) is stored.
     */
    public static boolean isFirstLogin(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getBoolean(KEY_FIRST_LOGIN, true);
    }

    public static void setSiteCode(Context context, String siteCode) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(SITE_CODE, siteCode);
        edit.apply();
    }

    /**
     * Reads the same entry as getSiteCodeAuth, but returns null instead of "" when it is missing.
     */
    public static String getSiteCode(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(SITE_CODE, null);
    }

    public static void setShortVideoSearch(Context context, String videoSearch) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_SHORT_VIDEO_SEARCH, videoSearch);
        edit.apply();
    }

    /**
     * Returns null when nothing was saved. The search text is stored as one string, in whatever
     * format the caller built.
     */
    public static String getShortVideoSearch(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SHORT_VIDEO_SEARCH, null);
    }

    public static void setProductSearchHistory(Context context, String productSearch) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_PRODUCT_SEARCH_HISTORY, productSearch);
        edit.apply();
    }

    /**
     * Like getShortVideoSearch, returns null rather than "" when no history was ever saved.
     */
    public static String getProductSearchHistory(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_PRODUCT_SEARCH_HISTORY, null);
    }

    /**
     * The flag is stored as a String, so callers compare text, and getIsSite returns "" when
     * unset.
     */
    public static void setIsSite(Context context,String isSite) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_IS_SITE, isSite);
        edit.apply();
    }

    public static String getIsSite(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_IS_SITE, "");
    }

    public static void setSiteId(Context context,String siteId) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_SITE_ID, siteId);
        edit.apply();
    }

    public static String getSiteId(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SITE_ID, "");
    }

    /**
     * Writes the entry shared with setSiteCode, so whichever setter runs last wins for both
     * getters.
     */
    public static void setSiteCodeAuth(Context context,String siteCode) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_SITE_CODE, siteCode);
        edit.apply();
    }

    public static String getSiteCodeAuth(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SITE_CODE, "");
    }

    public static void setSiteName(Context context,String siteName) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_SITE_NAME, siteName);
        edit.apply();
    }

    public static String getSiteName(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_SITE_NAME, "");
    }

    /**
     * Opens the file named by USER_ID, not SP_FILE, and writes under the key string of
     * KEY_SITE_NAME. It therefore does not overwrite the site name kept in "config", and anything
     * that clears only "config" leaves the user id in place.
     */
    public static void setUserId(Context context,String uid) {
        SharedPreferences.Editor edit = context.getSharedPreferences(USER_ID, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_SITE_NAME, uid);
        edit.apply();
    }

    /**
     * Reads back from that separate file and key; it returns "" until setUserId has been called.
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences(USER_ID, Context.MODE_PRIVATE).getString(KEY_SITE_NAME, "");
    }

    /**
     * 保存用户角色
     * @param context
     * @param role  用户角色
     */
    public static void setUserRole(Context context,String role) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(USER_ROLE, role);
        edit.apply();
    }

    public static String getUserRole(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(USER_ROLE, "");
    }

    /**
     * Member type is kept as a string; getMemberType returns "" when unset.
     */
    public static void setMemberType(Context context,String memberType) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(MEMBER_TYPE, memberType);
        edit.apply();
    }

    public static String getMemberType(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(MEMBER_TYPE, "");
    }

    public static void setTvMode(Context context, boolean mode) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putBoolean(TV_MODE, mode);
        edit.apply();
    }

    /**
     * Defaults to false, so TV mode is off until setTvMode(true) has been stored.
     */
    public static boolean isTvMode(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getBoolean(TV_MODE, false);
    }

    public static void setAuthCodeOwner(Context context,String owner) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(AUTH_CODE_OWNER, owner);
        edit.apply();
    }

    /**
     * Returns "" until setAuthCodeOwner has stored an owner string.
     */
    public static String getAuthCodeOwner(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(AUTH_CODE_OWNER, "");
    }

    public static void setKeyYdPrivacyAgreementVersion(Context context,String version) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit();
        edit.putString(KEY_YD_PRIVACY_AGREEMENT_VERSION, version);
        edit.apply();
    }

    /**
     * Returns "" until a version string has been stored; the value comes back exactly as it was
     * saved.
     */
    public static String getKeyYdPrivacyAgreementVersion(Context context) {
        return context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString(KEY_YD_PRIVACY_AGREEMENT_VERSION, "");
    }


}
