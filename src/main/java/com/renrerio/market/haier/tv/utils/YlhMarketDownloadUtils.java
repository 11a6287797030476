/*
 * Hands download requests to broadcast receivers as intents restricted to this app's own package.
 * Each add method sends the same add-download action, carrying a path, an sql string and a
 * show_toast flag, plus a type and either local_path or sourceType. startDownload sends a separate
 * start action with no extras.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.content.Intent;

public class YlhMarketDownloadUtils {

    public static void addDownloadProductImgItem(Context context, String filePath , String localPath, String sql, boolean isJudgeWifi) {
        Intent intent = new Intent();
        intent.setAction("com.renrerio.market.haier.pad.ACTION_ADD_DOWNLOAD");
        // setPackage limits delivery to receivers inside the calling app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 2);
        intent.putExtra("path", filePath);
        intent.putExtra("local_path", localPath);
        intent.putExtra("sql", sql);
        // The isJudgeWifi argument travels under the show_toast key.
        intent.putExtra("show_toast", isJudgeWifi);
        context.sendBroadcast(intent);
    }
    /**
     * Sends the same action and extras as addDownloadProductImgItem, type 2 included, so the two
     * cannot be told apart from the intent alone.
     */
    public static void addDownloadNewsImgItem(Context context, String filePath , String localPath, String sql, boolean isJudgeWifi) {
        Intent intent = new Intent();
        intent.setAction("com.renrerio.market.haier.pad.ACTION_ADD_DOWNLOAD");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 2);
        intent.putExtra("path", filePath);
        intent.putExtra("local_path", localPath);
        intent.putExtra("sql", sql);
        intent.putExtra("show_toast", isJudgeWifi);
        context.sendBroadcast(intent);
    }

    /**
     * Video items send type 1 and carry sourceType where the image methods carry local_path.
     */
    public static void addDownloadVideoItem(Context context, String filePath , int sourceType, String sql, boolean isJudgeWifi) {
        Intent intent = new Intent();
        intent.setAction("com.renrerio.market.haier.pad.ACTION_ADD_DOWNLOAD");
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 1);
        intent.putExtra("path", filePath);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sql", sql);
        intent.putExtra("show_toast", isJudgeWifi);
        context.sendBroadcast(intent);
    }

    public static void startDownload(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.renrerio.market.haier.pad.ACTION_START_DOWNLOAD");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
