/*
 * Stores Gson-serialized entities under keys in one named store through PreferenceHelper, and
 * reads JSON from bundled assets. Terminal style and shop ad pager data each use a fixed key. The
 * write methods refuse incomplete entities, and the read methods turn a missing value, or an
 * entity with an empty list, into null, so callers need only a null check. Writing the terminal
 * style cleans the whole store first, which also drops the cached shop ad pager and any keys
 * written through writeJson.
 */
package com.renrerio.market.haier.tv.index.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;

import java.io.InputStream;

public class DataCache {
    private static final String TAG = DataCache.class.getSimpleName();
    private static final String FILE_NAME = "ylh-market";
    private static final String TERMINAL_STYLE = "terminal_style";
    private static final String SHOP_AD_PAGER = "shop_ad_pager";

    public static void writeJson(Context context, String key, String value) {
        // A null or empty key or value is ignored rather than stored, so readJson for that key
        // keeps returning the earlier value or null.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            PreferenceHelper.write(context, FILE_NAME, key, value);
        }

    }

    public static <T> T readJson(Context context, String key, Class<T> clazz) {
        String value = PreferenceHelper.readString(context, FILE_NAME, key);
        T object = null;
        if (!TextUtils.isEmpty(value)) {
            // Malformed JSON is not caught here, so Gson's syntax exception reaches the caller.
            object = new Gson().fromJson(value, clazz);
        }
        return object;

    }

    public static <T> T getLocalJson(Context context, String fileName, Class<T> clazz) {
        String jsonData = getLocalJsonData(context, fileName);
        Gson gson = new Gson();
        // If the asset could not be read, jsonData is null; Gson returns null for a null string,
        // so the caller gets null.
        T t = gson.fromJson(jsonData, clazz);
        return t;
    }

    public static String getLocalJsonData(Context context, String fileName) {
        String jsonData = null;
        try {
            InputStream in = context.getAssets().open(fileName);
            int len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            jsonData = new String(buffer, "UTF-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing asset name, is printed and reported as null rather
            // than thrown.
            return null;
        }
        return jsonData;
    }

    public static void writeTerminalStyle(Context context, TerminalStyleEntity data) {
        if (data != null && data.tvHaierIntroductionDto != null) {
            PreferenceHelper.clean(context, FILE_NAME);
            PreferenceHelper.write(context, FILE_NAME, TERMINAL_STYLE, new Gson().toJson(data));
        }
    }

    public static TerminalStyleEntity readTerminalStyle(Context context) {
        String value = PreferenceHelper.readString(context, FILE_NAME, TERMINAL_STYLE);
        TerminalStyleEntity object = null;
        if (!TextUtils.isEmpty(value)) {
            object = new Gson().fromJson(value, TerminalStyleEntity.class);
            // An entity with no navigation entries counts as no cache: JSON with an empty
            // tvNavigationSetDtos array returns null.
            if (object == null || object.tvNavigationSetDtos == null || object.tvNavigationSetDtos.size() <= 0) {
                object = null;
            }
        }
        return object;

    }

    /**
     * Reads the same cached terminal style as readTerminalStyle but does not require navigation
     * entries, so the boot image path can come back even when readTerminalStyle returns null.
     */
    public static String getTvBootupImg(Context context) {
        String value = PreferenceHelper.readString(context, FILE_NAME, TERMINAL_STYLE);
        TerminalStyleEntity object = null;
        if (!TextUtils.isEmpty(value)) {
            object = new Gson().fromJson(value, TerminalStyleEntity.class);
            if (object != null && object.tvHaierIntroductionDto != null) {
                return object.tvHaierIntroductionDto.bootupImgPath;
            }
        }
        return null;
    }


    public static ShopAdPagerEntity readShopAdPager(Context context) {
        String value = PreferenceHelper.readString(context, FILE_NAME, SHOP_AD_PAGER);
        ShopAdPagerEntity object = null;
        if (!TextUtils.isEmpty(value)) {
            object = new Gson().fromJson(value, ShopAdPagerEntity.class);
            if (object == null || object.list == null || object.list.size() <= 0) {
                object = null;
            }
        }
        return object;

    }

    public static void writeShopAdPager(Context context, ShopAdPagerEntity data) {
        // Unlike writeTerminalStyle, this overwrites only its own key and leaves the rest of the
        // store intact.
        if (data != null && data.list != null && data.list.size() > 0) {
            PreferenceHelper.write(context, FILE_NAME, SHOP_AD_PAGER, new Gson().toJson(data));
        }
    }

}
