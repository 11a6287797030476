/*
 * Holds an already opened SQLiteDatabase and its Context without opening or closing anything
 * itself. Every Dao built from the helper shares this one database, so closing one Dao closes it
 * for all of them.
 */
package com.cydetec.common.vr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 持有打开的数据库
 */
public class DatabaseHelper {
    private final Context context;
    private final SQLiteDatabase database;

    public DatabaseHelper(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Context getContext() {
        return context;
    }
}
