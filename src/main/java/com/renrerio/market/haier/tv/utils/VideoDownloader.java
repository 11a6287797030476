/*
 * Starts LeCloud video downloads into a given folder and reports their progress through the app's
 * state broadcast. downloadVideo creates a download record and an observer, sets up the shared
 * DownloadCenter and starts the transfer. The observer filters events by its vu. On success it
 * fills the caller's SQL template with the saved file path, runs it on the app database and
 * broadcasts state 4; start and failure send states 1 and 3.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.lib.utils.LogUtils;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoDownloader {

    private static VideoDownloader instance;

    private VideoDownloader() {
    }

    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static VideoDownloader getInstance() {
        if (instance == null) {
            instance = new VideoDownloader();
        }

        return instance;
    }

    /**
     * Every call registers a new observer on the one DownloadCenter, and each registered observer
     * receives events for every download, which is why each callback compares vu first.
     */
    public void downloadVideo(String vu, String videoFolder, String sql) {
        DownloadCenter downloadCenter = DownloadCenter.getInstances(JSHApplication.mApp.getApplicationContext());
        LeDownloadInfo info = new LeDownloadInfo();
        info.setUu("0unjlypocl");
        info.setVu(vu);

        LeDownloadObserver observer = new JSHLeDownloadObserver(vu, sql, info);

        // Save path and observer are set before downloadVideo so the file goes to videoFolder and
        // the first events already reach this observer; the save path is center-wide and applies
        // to later downloads too.
        downloadCenter.allowShowMsg(false);
        downloadCenter.setDownloadSavePath(videoFolder);
        downloadCenter.registerDownloadObserver(observer);
        downloadCenter.downloadVideo(info);

    }

    class JSHLeDownloadObserver implements LeDownloadObserver {

        private JSHLeDownloadObserver observer;

        private String vu;
        private String sql;
        private LeDownloadInfo info;

        public JSHLeDownloadObserver(String vu, String sql, LeDownloadInfo info) {
            this.vu = vu;
            this.sql = sql;
            this.info = info;
            observer = this;
        }

        @Override
        public void onDownloadStart(LeDownloadInfo leDownloadInfo) {
            LogUtils.e("==onDownloadStart()");
            if (vu.equals(leDownloadInfo.getVu())) {
                Intent intent = new Intent("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
                intent.putExtra("type", 1);
                intent.putExtra("state", 1);
                intent.putExtra("local_path", leDownloadInfo.getFileSavePath());
                intent.putExtra("path", vu);
                JSHApplication.mApp.sendBroadcast(intent);
            }
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo leDownloadInfo) {
            // Percentage of bytes received: 512 of 2048 gives 512 * 100 / 2048 = 25; a file length
            // of 0 makes this long division throw ArithmeticException.
            long progress = leDownloadInfo.getProgress()  * 100L / leDownloadInfo.getFileLength();
            LogUtils.e("==onDownloadProgress():" + progress + "% " + leDownloadInfo.getVu());
        }

        @Override
        public void onDownloadStop(LeDownloadInfo leDownloadInfo) {

        }

        @Override
        public void onDownloadSuccess(LeDownloadInfo leDownloadInfo) {
            if (vu.equals(leDownloadInfo.getVu())) {
                // sql is a format string that receives the saved file path
                String exSql = String.format(sql, leDownloadInfo.getFileSavePath());
                LogUtils.e("==download video success sql:" + exSql);
                // Opens a writable connection through a new DBHelper on each successful download
                // rather than keeping one.
                SQLiteDatabase db = new DBHelper(JSHApplication.mApp).getWritableDatabase();
                // The path is put into the SQL text as-is by String.format, so a template such as
                // one setting a column to '%s' gets the full saved path in that slot.
                db.execSQL(exSql);

                Intent intent = new Intent("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
                intent.putExtra("type", 1);
                intent.putExtra("state", 4);
                intent.putExtra("local_path", leDownloadInfo.getFileSavePath());
                intent.putExtra("path", vu);
                JSHApplication.mApp.sendBroadcast(intent);
            }
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo leDownloadInfo, String s) {
            LogUtils.d("==onDownloadFailed():" + s);
            if (vu.equals(leDownloadInfo.getVu())) {
                Intent intent = new Intent("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
                intent.putExtra("type", 1);
                intent.putExtra("state", 3);
                intent.putExtra("local_path", leDownloadInfo.getFileSavePath());
                intent.putExtra("path", vu);
                JSHApplication.mApp.sendBroadcast(intent);
            }
        }

        @Override
        public void onDownloadCancel(LeDownloadInfo leDownloadInfo) {

        }

        @Override
        public void onDownloadInit(LeDownloadInfo leDownloadInfo, String s) {

        }

        @Override
        public void onDownloadWait(LeDownloadInfo leDownloadInfo) {

        }

        /**
         * Picks the rate key whose label equals "高清"; with LinkedHashMap's insertion order, the
         * last matching entry wins. It writes to the record built in downloadVideo, not to the
         * incoming one.
         */
        @Override
        public void onGetVideoInfoRate(LeDownloadInfo leDownloadInfo, LinkedHashMap<String, String> linkedHashMap) {
            for (Map.Entry<String, String> rates : linkedHashMap.entrySet()) {
                if (rates.getValue().equals("高清")) {
                    info.setRateText(rates.getKey());
                }
            }

        }
    }

}
