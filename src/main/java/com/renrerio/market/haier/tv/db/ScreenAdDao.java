/*
 * Keeps screen ad records in the t_screen_ad table and maps them to and from ScreenAdBean, with
 * one lazily created instance built on JSHApplication.mApp and shared through getInstance.
 * addScreenAd writes every column. updateScreenAd rewrites the display and timing fields, and
 * updateTime rewrites only _times; both match on _adid. selectScreenBean returns all rows with the
 * newest _date first, and deleteAll empties the table.
 */
package com.renrerio.market.haier.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.lib.bean.ScreenAdBean;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdDao {
    private DBHelper dbHelper;

    private static ScreenAdDao instance;

    private Context context;

    /**
     * Creates the instance on the first call and hands back the same object afterwards, so all
     * callers share one DBHelper.
     */
    public static ScreenAdDao getInstance() {
        if (instance == null) {
            instance = new ScreenAdDao(JSHApplication.mApp);
        }
        return instance;
    }

    private ScreenAdDao(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Uses replace, so a row whose key clashes with a stored one overwrites it. Mind the column
     * mapping: _adname and _adtitle both take getAdTitle, _adtype takes getAddType, and _value_t
     * takes getAdType; selectScreenBean reads them back the same way.
     */
    public void addScreenAd(ScreenAdBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_adid", bean.getId());
        values.put("_adname", bean.getAdTitle());
        values.put("_times", bean.getTimes());
        values.put("_url", bean.getAdImageUrl());
        values.put("_path", bean.getPath());
        values.put("_date", bean.getDate());
        values.put("_playtime", bean.getPlayTime());
        values.put("_infoid", bean.getInfoId());
        values.put("_infotitle", bean.getInfoTitle());
        values.put("_linktype", bean.getLinkType());
        values.put("_adtype", bean.getAddType());
        values.put("_adcontent", bean.getAdContent());
        values.put("_adtitle", bean.getAdTitle());
        values.put("_value", bean.getOutLinkUrl());
        values.put("_value_t", bean.getAdType());
        db.replace("t_screen_ad", null, values);
    }

    /**
     * Changes only the name, times, url, path, date and play time of the row whose _adid matches.
     * The info, link, type and content columns keep their stored values, and if no row matches,
     * nothing changes.
     */
    public void updateScreenAd(ScreenAdBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_adname", bean.getAdTitle());
        values.put("_times", bean.getTimes());
        values.put("_url", bean.getAdImageUrl());
        values.put("_path", bean.getPath());
        values.put("_date", bean.getDate());
        values.put("_playtime", bean.getPlayTime());
        // Appending an empty string turns the id into the text that is bound to _adid=?.
        db.update("t_screen_ad", values, "_adid=?", new String[]{bean.getId() + ""});
    }

    /**
     * A narrower update that writes only the _times value, keyed by _adid in the same way as
     * updateScreenAd.
     */
    public void updateTime(ScreenAdBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_times", bean.getTimes());
        db.update("t_screen_ad", values, "_adid=?", new String[]{bean.getId() + ""});
    }

    public List<ScreenAdBean> selectScreenBean() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        List<ScreenAdBean> list = new ArrayList<>();
        try {
            // Null selection and column arguments read every row and column, and _date desc puts
            // the largest date first.
            cursor = db.query("t_screen_ad", null, null, null, null, null, "_date desc");
            while (cursor.moveToNext()) {
                ScreenAdBean bean = new ScreenAdBean();
                int times = cursor.getInt(cursor.getColumnIndex("_times"));
                String id = cursor.getString(cursor.getColumnIndex("_adid"));
                String name = cursor.getString(cursor.getColumnIndex("_adname"));
                String url = cursor.getString(cursor.getColumnIndex("_url"));
                String path = cursor.getString(cursor.getColumnIndex("_path"));
                long date = cursor.getLong(cursor.getColumnIndex("_date"));
                int playTime = cursor.getInt(cursor.getColumnIndex("_playtime"));
                int infoId = cursor.getInt(cursor.getColumnIndex("_infoid"));
                String infoTitle = cursor.getString(cursor.getColumnIndex("_infotitle"));
                String adTitle = cursor.getString(cursor.getColumnIndex("_adtitle"));
                String adContent = cursor.getString(cursor.getColumnIndex("_adcontent"));
                String adType = cursor.getString(cursor.getColumnIndex("_adtype"));
                String linkType = cursor.getString(cursor.getColumnIndex("_linktype"));
                String outLinkUrl = cursor.getString(cursor.getColumnIndex("_value"));
                String vt = cursor.getString(cursor.getColumnIndex("_value_t"));
                bean.setTimes(times);
                bean.setId(id);
                bean.setAdTitle(name);
                bean.setAdImageUrl(url);
                bean.setPath(path);
                bean.setDate(date);
                bean.setPlayTime(playTime);
                bean.setInfoId(infoId);
                bean.setInfoTitle(infoTitle);
                // This overwrites the title set from _adname a few lines above with _adtitle;
                // addScreenAd stores the same value in both columns, so the result matches.
                bean.setAdTitle(adTitle);
                bean.setAdContent(adContent);
                bean.setAddType(adType);
                bean.setLinkType(linkType);
                bean.setOutLinkUrl(outLinkUrl);
                bean.setAdType(vt);
                list.add(bean);
            }
        } catch (Exception e) {
            // return whatever was read before the failure
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("t_screen_ad", null, null);
    }
}
