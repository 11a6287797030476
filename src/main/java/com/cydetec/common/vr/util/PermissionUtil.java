/*
 * Static grant checks against the running app, plus the callback type that permission requests
 * report through.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

public class PermissionUtil {

    public static boolean isGranted(Activity activity, String permission) {
        // A null activity counts as not granted rather than throwing.
        return activity != null
                && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Every entry must be granted, and the loop stops at the first denied one. An empty array
        // passes and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionCallback {
        /**
         * @param successful 已授予的权限
         * @param fail       被拒绝的权限（全部授予时为 null）
         */
        void onPermissionResult(List<String> successful, List<String> fail);
    }
}
