/*
 * Stores per-account message records in the t_message table, through DBHelper, and reads them
 * back. One lazily created instance, built on JSHApplication.mApp, serves all callers through
 * getInstance. Each row ties a message id and its group id (_covid) to an sid. selectAll looks
 * rows up by group and sid, getSize counts a group across every sid, and deleteAll clears every
 * row.
 */
package com.renrerio.market.haier.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.lib.bean.MessageCenterBean;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageReadDao {

    private DBHelper dbHelper;

    private static MessageReadDao instance;

    private Context context;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares one DBHelper.
     */
    public static MessageReadDao getInstance() {
        if (instance == null) {
            instance = new MessageReadDao(JSHApplication.mApp);
        }
        return instance;
    }

    private MessageReadDao(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Uses replace, so a row that clashes with an existing unique key overwrites it instead of
     * being rejected. _authmsg is the sid followed by the message id; for example, sid "s9" and id
     * "12" give "s912".
     */
    public void addTmessage(MessageCenterBean.TvAdInfo tvAdInfo, String sid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_authmsg", sid + tvAdInfo.getId());
        values.put("_msgid", tvAdInfo.getId());
        values.put("_covid", tvAdInfo.getMessageGroupId());
        values.put("_authcode", sid);
        db.replace("t_message", null, values);
    }

    /**
     * Uses the same row layout as the single-item overload, but all rows go into one transaction
     * and are committed together. An empty list commits nothing.
     */
    public void addTmessage(List<MessageCenterBean.TvAdInfo> infoList, String sid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < infoList.size(); i++) {
            MessageCenterBean.TvAdInfo tvAdInfo = infoList.get(i);
            ContentValues values = new ContentValues();
            values.put("_authmsg", sid + tvAdInfo.getId());
            values.put("_msgid", tvAdInfo.getId());
            values.put("_covid", tvAdInfo.getMessageGroupId());
            values.put("_authcode", sid);
            db.replace("t_message", null, values);
        }
        // Marking success before endTransaction is what keeps the rows; without it, endTransaction
        // rolls them back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public long getSize(String covId) {
        // "= NULL" never matches, so a missing id counts nothing
        if (covId == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String cou = "select count(*) from t_message where _covid = ?";
        long cout = DatabaseUtils.longForQuery(db, cou, new String[]{covId});
        return cout;
    }

    /**
     * Builds TvAdInfo objects that hold only the message id and group id. Any exception is logged
     * and stops the loop, so the rows read so far are returned, and the cursor is closed either
     * way.
     */
    public List<MessageCenterBean.TvAdInfo> selectAll(String covid, String authCode) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        List<MessageCenterBean.TvAdInfo> list = new ArrayList<>();
        try {
            cursor = db.query("t_message", null, "_covid=? and _authcode=?",
                    new String[]{covid, authCode}, null, null, null);
            if (cursor != null) {
                String id, group_id;
                while (cursor.moveToNext()) {
                    MessageCenterBean.TvAdInfo tvAdInfo = new MessageCenterBean.TvAdInfo();
                    id = cursor.getString(cursor.getColumnIndex("_msgid"));
                    group_id = cursor.getString(cursor.getColumnIndex("_covid"));
                    tvAdInfo.setId(id);
                    tvAdInfo.setMessageGroupId(group_id);
                    list.add(tvAdInfo);
                }
            }
        } catch (Exception e) {
            LogUtils.e("error=" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void deleteAll() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("t_message", null, null);
    }


}
