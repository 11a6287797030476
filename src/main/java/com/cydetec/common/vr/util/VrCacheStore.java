/*
 * Persists JSON cache entries as VrCacheConfig rows through a Dao in the private SQLite database
 * rs_vr.db, keyed by a cache id built from code and part. If opening the database or creating the
 * table throws, the store is marked unavailable, and from then on every save returns -1 and every
 * load returns null.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cydetec.common.vr.cache.VrCacheConfig;
import com.cydetec.common.vr.db.Dao;
import com.cydetec.common.vr.db.DaoFactory;
import com.cydetec.common.vr.db.DatabaseHelper;
import com.cydetec.common.vr.log.VrLog;

import org.json.JSONObject;

public class VrCacheStore {
    Dao<VrCacheConfig> cacheDao;
    private boolean dbUnavailable = false;
    public VrCacheStore(Context context){
        try {
            SQLiteDatabase cacheDb = context.openOrCreateDatabase("rs_vr.db", Context.MODE_PRIVATE, null);
            DatabaseHelper cacheDBHelper = new DatabaseHelper(context, cacheDb);
            this.cacheDao = DaoFactory.create(cacheDBHelper, VrCacheConfig.class);
            this.cacheDao.createTable();
        } catch (RuntimeException e){
            dbUnavailable = true;
        }
    }
    /**
     * Returns -1 without writing when the store is unavailable, the json is empty or no usable
     * code exists; otherwise returns the Dao insert result.
     */
    public long saveVrCache(String code, Integer part, String json) {
        if (cacheDao == null) {
            return -1;
        }

        if(dbUnavailable){
            return -1;
        }

        if (TextUtils.isEmpty(json)) {
            return -1;
        }

        if (TextUtils.isEmpty(code)) {
            // With no code given, it falls back to data.work_code in the JSON; a parse failure is
            // only printed and then leads to -1 below.
            try {
                JSONObject root = new JSONObject(json);
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    code = data.optString("work_code");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(code)) {
            return -1;
        }
        // The id is the code alone or the code with part appended, so "ab" with part 2 gives
        // "ab2"; loadVrCache builds the id the same way to find the row.
        VrCacheConfig cacheConfig = new VrCacheConfig(part == null ? code : (code + part), code, part, json.getBytes());
        VrLog.d("%s saveVrCacheToDb cacheId %s", "vr_cache", cacheConfig.cacheId);
        return cacheDao.insert(cacheConfig);
    }
    public VrCacheConfig loadVrCache(String code, Integer part){
        if(dbUnavailable){
            return null;
        } else {
            // Looks up the first row whose cache_id matches the id built as in saveVrCache; an
            // empty code gives null.
            return cacheDao != null ? (TextUtils.isEmpty(code) ? null : cacheDao.queryFirst("cache_id=?", part == null ? code : (code + part))) : null;
        }
    }
}
