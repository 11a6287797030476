/*
 * Looks up, checks and removes records in the download list held by the LeCloud DownloadCenter.
 * Each method re-reads that list on every call, so results always reflect the center's current
 * state. The two finders return the first matching entry; the check and delete methods build on
 * findByVu and findByFilePath.
 */
package com.renrerio.market.haier.tv.db;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

public class LeDBHelper {
    /**
     * Linear scan that stops at the first entry whose vu equals the argument; returns null when
     * the list is null, empty or has no match.
     */
    public static LeDownloadInfo findByVu(Context context, String vu) {
        List<LeDownloadInfo> list = DownloadCenter.getInstances(context).getDownloadInfoList();
        LeDownloadInfo info = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getVu().equals(vu)) {
                    info = list.get(i);
                    break;
                }
            }
        }
        return info;
    }

    public static LeDownloadInfo findByFilePath(Context context, String fileSavePath) {
        List<LeDownloadInfo> list = DownloadCenter.getInstances(context).getDownloadInfoList();
        LeDownloadInfo info = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Entries with no save path are skipped before comparing, and a null fileSavePath
                // argument never matches because equals(null) is false.
                if (!TextUtils.isEmpty(list.get(i).getFileSavePath())
                        && list.get(i).getFileSavePath().equals(fileSavePath)) {
                    info = list.get(i);
                    break;
                }
            }
        }
        return info;
    }

    public static boolean isVideoDownloaded(Context context, String vu) {
        boolean isDownloaded = false;
        LeDownloadInfo info = findByVu(context, vu);
        if (info != null && !TextUtils.isEmpty(info.getFileSavePath())) {
            File file = new File(info.getFileSavePath());
            // Both conditions are required, so a record in SUCCESS state whose file was later
            // removed from disk reports false, and so does a file on disk whose record has not
            // reached SUCCESS.
            if (file.exists() && info.getState() == HttpHandler.State.SUCCESS) {
                isDownloaded = true;
            }
        }

        return isDownloaded;
    }

    public static void deleteByVu(Context context, String vu) {
        LeDownloadInfo info = findByVu(context, vu);
        if (info != null) {
            // Only the first entry matching vu is cancelled; nothing happens when no entry
            // matches.
            DownloadCenter.getInstances(context).cancelDownload(info, true);
        }
    }

    public static void deleteByFilePath(Context context, String fileSavePath) {
        LeDownloadInfo info = findByFilePath(context, fileSavePath);
        if (info != null) {
            DownloadCenter.getInstances(context).cancelDownload(info, true);
        }
    }
}
