/*
 * Reads this app's installed versionName from the package manager through the application held in
 * JSHApplication.mApp, either to compare it with a remote version string or to return it.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.pm.PackageManager;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.lib.utils.LogUtils;

public class UpdateFileUtils {
    // 检查远程版本是否与当前版本不同
    public static boolean checkRemoteIsNewVersion(String remoteVersionName) {
        boolean isNewVersion = true;
        PackageManager pm = JSHApplication.mApp.getPackageManager();
        try {
            String currentVersionName = pm.getPackageInfo(JSHApplication.mApp.getPackageName(), 0).versionName;
            LogUtils.d("currentVersionName:" + currentVersionName+"remoteVersionName:"+remoteVersionName);
            // Any difference that is not just letter case counts as new, so an older remote
            // version also gives true; e.g. installed 1.2 against remote 1.1 returns true.
            isNewVersion = !(currentVersionName.equalsIgnoreCase(remoteVersionName));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup makes the check report false, and getVersionName reports
            // null.
            e.printStackTrace();
            return false;
        }
        return isNewVersion;
    }

    public static String getVersionName(){
        String versionName = "";
        PackageManager pm = JSHApplication.mApp.getPackageManager();
        try {
            versionName = pm.getPackageInfo(JSHApplication.mApp.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return versionName;
    }
}
