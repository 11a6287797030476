/*
 * Requests that a download start or be cancelled by sending broadcasts that some registered
 * receiver must handle. Nothing is returned, and the request does nothing if no receiver is
 * registered for the action.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.content.Intent;

public class DownloadUtils {

    /**
     * Shorthand for the full call with show_toast false.
     */
    public static void addDownloadItem(Context context, int type, String path, String local_path, String sql) {
        addDownloadItem(context, type, path, local_path, sql, false);
    }

    /**
     * The sql extra is passed on as given; the receiver decides how it is used.
     */
    public static void addDownloadItem(Context context, int type, String path, String local_path, String sql, boolean showToast) {
        Intent intent = new Intent();
        intent.setAction("com.renrerio.market.haier.pad.ACTION_ADD_DOWNLOAD");
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        intent.putExtra("local_path", local_path);
        intent.putExtra("sql", sql);
        intent.putExtra("show_toast", showToast);
        context.sendBroadcast(intent);
    }

    /**
     * Carries only type and path, so the receiver has to find the item to cancel by these two
     * values; show_toast is always false here.
     */
    public static void cancelDownloadItem(Context context, int type, String path) {
        Intent intent = new Intent();
        intent.setAction("com.renrerio.market.haier.pad.ACTION_CANCEL_DOWNLOAD");
        intent.putExtra("type", type);
        intent.putExtra("path", path);
        intent.putExtra("show_toast", false);
        context.sendBroadcast(intent);
    }

}
