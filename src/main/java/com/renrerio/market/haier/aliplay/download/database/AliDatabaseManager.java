/*
 * Keeps a SQLite table mapping each downloaded vid to its local file path and size, behind one
 * shared instance opened on the application context. insert writes a row after a completed
 * download. getVideoDownloaded and isVideoDownloaded answer lookups and also check that the file
 * is still on disk, and deleteByVu removes the row.
 */
package com.renrerio.market.haier.aliplay.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renrerio.market.haier.aliplay.download.AliyunDownloadMediaInfo;
import com.renrerio.market.lib.GlobalUtils;

import java.io.File;

/**
 * 阿里云视频下载记录：视频id → 本地文件
 */
public class AliDatabaseManager {
    private static final String DB_NAME = "aliyun_download.db";
    private static final String TABLE = "download_media";

    private static AliDatabaseManager INSTANCE;

    private final SQLiteOpenHelper helper;

    /**
     * The table is created on the first open of database version 1; vid is the primary key, so
     * each video has at most one row.
     */
    private AliDatabaseManager(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT PRIMARY KEY, savePath TEXT, size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one helper.
     */
    public static synchronized AliDatabaseManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AliDatabaseManager(GlobalUtils.getApplication());
        }
        return INSTANCE;
    }

    /**
     * 保存一个下载完成的视频
     */
    public void insert(AliyunDownloadMediaInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("savePath", info.getSavePath());
        values.put("size", info.getSize());
        // An existing row for the same vid is replaced, so downloading a video again updates its
        // path and size instead of failing on the key. Only vid, savePath and size are stored;
        // progress and the STS source are not.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 已下载的视频，没有记录或文件已不在时为 null
     */
    public AliyunDownloadMediaInfo getVideoDownloaded(String vid) {
        if (vid == null) {
            return null;
        }
        // Fetches all columns of the row matching vid, with vid bound as a selection argument
        // rather than concatenated.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "vid = ?", new String[]{vid}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
            info.setVid(vid);
            info.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("savePath")));
            info.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
            // A row whose file has gone missing counts as not downloaded, but the row itself is
            // left in place.
            if (info.getSavePath() == null || !new File(info.getSavePath()).exists()) {
                return null;
            }
            return info;
        } finally {
            // Closes the cursor on every return path, including the early ones.
            cursor.close();
        }
    }

    /**
     * True only when a row exists and its file is present.
     */
    public boolean isVideoDownloaded(String vid) {
        return getVideoDownloaded(vid) != null;
    }

    /**
     * 删除视频的下载记录（文件由调用方删除）
     */
    public void deleteByVu(String vid) {
        if (vid == null) {
            return;
        }
        // A vid without a row deletes nothing and raises no error.
        helper.getWritableDatabase().delete(TABLE, "vid = ?", new String[]{vid});
    }
}
