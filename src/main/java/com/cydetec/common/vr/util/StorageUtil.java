/*
 * Maps a page's storage access type to an Android permission and checks it.
 */
package com.cydetec.common.vr.util;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

/**
 * 页面传来的存储权限类型（read / write）对应的系统权限
 */
public class StorageUtil {

    public static String toPermission(String type) {
        // Only an exact "read" maps to read access. Null or any other text maps to write access.
        return TextUtils.equals("read", type) ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return PermissionUtil.isGranted(activity, permission);
    }
}
