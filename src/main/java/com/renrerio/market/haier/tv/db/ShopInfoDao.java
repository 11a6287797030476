/*
 * Keeps one record per shop sid in t_shop_info. Each row holds the account fields (member id, shop
 * name, main page version) and, alongside them, the remote and local paths of the platform and
 * shop poster and intro images. Unlike the other DAOs in this package, it is created from any
 * Context rather than as a shared instance. addShopInfo inserts the row, the update methods change
 * either the account fields or the image paths by _sid, the getters read the first matching row
 * into a bean, and deleteShopInfoExceptSid removes rows for other shops.
 */
package com.renrerio.market.haier.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.IntroduceInfo;

public class ShopInfoDao {
    private DBHelper dbHelper;

    public ShopInfoDao(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * A plain insert, not a replace, so it does not overwrite an existing row. The image path
     * columns are left for updateShopIntroduce to fill.
     */
    public void addShopInfo(AuthInfoBean authInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_sid", authInfo.getSid());
        values.put("_member_id", authInfo.getMemberId());
        values.put("_shop_name", authInfo.getShopName());
        values.put("_main_page_version", authInfo.getMainPageVersion());
        db.insert("t_shop_info", null, values);
    }

    /**
     * The row must already exist; with no row for the sid, the update changes nothing and no row
     * is inserted.
     */
    public void updateShopInfo(AuthInfoBean authInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_member_id", authInfo.getMemberId());
        values.put("_shop_name", authInfo.getShopName());
        values.put("_main_page_version", authInfo.getMainPageVersion());
        db.update("t_shop_info", values, "_sid=?", new String[]{authInfo.getSid()});
    }

    /**
     * Writes all eight image path columns, remote and local, on the row for the given sid, leaving
     * the account fields untouched.
     */
    public void updateShopIntroduce(String sid, IntroduceInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_platform_poster_img_path", info.getPlatformPosterImgPath());
        values.put("_platform_intro_img_path", info.getPlatformIntroImgPath());
        values.put("_shop_poster_img_path", info.getShopPosterImgPath());
        values.put("_shop_intro_img_path", info.getShopIntroImgPath());
        values.put("_platform_poster_img_path_local", info.getPlatformPosterImgPathLocal());
        values.put("_platform_intro_img_path_local", info.getPlatformIntroImgPathLocal());
        values.put("_shop_poster_img_path_local", info.getShopPosterImgPathLocal());
        values.put("_shop_intro_img_path_local", info.getShopIntroImgPathLocal());
        db.update("t_shop_info", values, "_sid=?", new String[]{sid});
    }

    /**
     * Reads only the first row for the sid and returns null when none matches.
     */
    public AuthInfoBean getAuthInfoBySid(String sid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("t_shop_info", null, "_sid=?", new String[]{sid}, null, null, null);
        AuthInfoBean authInfo = null;
        if (null != cursor && cursor.moveToFirst()) {
            authInfo = new AuthInfoBean();
            authInfo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            authInfo.setSid(cursor.getString(cursor.getColumnIndex("_sid")));
            authInfo.setMainPageVersion(cursor.getInt(cursor.getColumnIndex("_main_page_version")));
            authInfo.setMemberId(cursor.getString(cursor.getColumnIndex("_member_id")));
            authInfo.setShopName(cursor.getString(cursor.getColumnIndex("_shop_name")));
        }
        cursor.close();
        return authInfo;
    }
    /**
     * Reads the eight image path columns from the first row for the sid, or returns null when none
     * matches.
     */
    public IntroduceInfo getIntroduceInfoBySid(String sid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("t_shop_info", null, "_sid=?", new String[]{sid}, null, null, null);
        IntroduceInfo introduceInfo = null;
        if (null != cursor && cursor.moveToFirst()) {
            introduceInfo = new IntroduceInfo();
            introduceInfo.setPlatformIntroImgPath(cursor.getString(cursor.getColumnIndex("_platform_intro_img_path")));
            introduceInfo.setPlatformPosterImgPath(cursor.getString(cursor.getColumnIndex("_platform_poster_img_path")));
            introduceInfo.setShopIntroImgPath(cursor.getString(cursor.getColumnIndex("_shop_intro_img_path")));
            introduceInfo.setShopPosterImgPath(cursor.getString(cursor.getColumnIndex("_shop_poster_img_path")));
            introduceInfo.setPlatformIntroImgPathLocal(cursor.getString(cursor.getColumnIndex("_platform_intro_img_path_local")));
            introduceInfo.setPlatformPosterImgPathLocal(cursor.getString(cursor.getColumnIndex("_platform_poster_img_path_local")));
            introduceInfo.setShopIntroImgPathLocal(cursor.getString(cursor.getColumnIndex("_shop_intro_img_path_local")));
            introduceInfo.setShopPosterImgPathLocal(cursor.getString(cursor.getColumnIndex("_shop_poster_img_path_local")));
        }
        cursor.close();
        return introduceInfo;
    }
    /**
     * Keeps only the given sid's row; for example, rows for "a", "b" and "c" with sid "b" leave
     * just "b". Rows whose _sid is null are not matched by <> and also stay.
     */
    public void deleteShopInfoExceptSid(String sid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("t_shop_info", "_sid<>?", new String[]{sid});
    }
}
