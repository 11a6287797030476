/*
 * Downloads one file over HTTP with xUtils and moves it to a given local path. It then asks the
 * media scanner to index the file, runs a caller-supplied SQL statement on the DBHelper database
 * and broadcasts a download-state intent. The singleton holds no state, and each call builds its
 * own request and callback. Success and failure both broadcast the same action with type 2 and
 * both paths; they differ in state (4 or 3), and only success adds the file size. Both parse an
 * info id out of the SQL text.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.db.DBHelper;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ImageDownloader {
    private static ImageDownloader instance;

    private ImageDownloader(){}

    /**
     * Creates the single instance lazily on the first call; later calls return the same object.
     */
    public static ImageDownloader getInstance(){
        if(instance == null){
            instance = new ImageDownloader();
        }
        return instance;
    }
    public void downloadImage(final String path, final String localPath, final String sql){
        RequestParams params = new RequestParams(path);
        x.http().get(params, new Callback.CommonCallback<File>(){

            @Override
            public void onSuccess(File result) {
                // 通知系统扫描新文件.
                File newFile = new File(localPath);
                // Moves the downloaded file to localPath; every later step, including the size and
                // the broadcasts, refers to localPath rather than result.
                result.renameTo(newFile);
                if (JSHApplication.mApp != null) {
                    try {
                        JSHApplication.mApp
                                .sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + localPath)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //修改数据库
                DBHelper helper = new DBHelper(JSHApplication.mApp);
                SQLiteDatabase db = helper.getWritableDatabase();
                // Runs the caller's SQL verbatim once the file is in place, so the row it updates
                // points at a file that already exists.
                db.execSQL(sql);
                // 广播通知
                Intent intent = new Intent(
                        "com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
                intent.putExtra("type", 2);
                intent.putExtra("state", 4);
                intent.putExtra("local_path", localPath);
                // The size is read in kilobytes from the moved file and cast to int.
                intent.putExtra("file_size",
                        (int) FileUtils.getFileSize(new File(localPath),
                                FileUtils.MemoryUnit.KB));
                intent.putExtra("path", path);
                // Takes the text from just after "_info_id=" up to, but not including, the last
                // character: for "... where _info_id=12;" that gives "12".
                String id = sql.substring(sql.indexOf("_info_id=") + 9, sql.length() - 1);
                // An empty id adds no info_id extra; text that does not parse as an integer is
                // sent as -1.
                if (!id.isEmpty()) {
                    /**
                     * try-catch解决后台下载有时服务器url没有返回对于id,暂时解决方法，广播判断intent中包不包含info_id值，没有传-1，退出广播，不处理
                     */
                    try {
                        intent.putExtra("info_id", Integer.valueOf(id));
                    } catch (Exception e) {
                        intent.putExtra("info_id", -1);
                    }
                }
                JSHApplication.mApp.sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // 广播通知
                Intent intent = new Intent(
                        "com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
                intent.putExtra("type", 2);
                intent.putExtra("state", 3);
                intent.putExtra("local_path", localPath);
                intent.putExtra("path", path);
                String id = sql.substring(sql.indexOf("_info_id=") + 9, sql.length() - 1);
                if (!id.isEmpty()) {
                    /**
                     * try-catch解决后台下载有时服务器url没有返回对于id,暂时解决方法，广播判断intent中包不包含info_id值，没有传-1，退出广播，不处理
                     */
                    try {
                        intent.putExtra("info_id", Integer.valueOf(id));
                    } catch (Exception e) {
                        intent.putExtra("info_id", -1);
                    }
                }
                JSHApplication.mApp.sendBroadcast(intent);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
