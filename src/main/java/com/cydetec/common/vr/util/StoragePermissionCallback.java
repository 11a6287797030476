/*
 * Completes requestStoragePermission after the permission request ends. It ignores the successful
 * and fail lists and re-checks WRITE_EXTERNAL_STORAGE. On success it reports the key-specific
 * check; otherwise it shows a toast and reports false.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;

import java.util.List;

final class StoragePermissionCallback implements PermissionUtil.PermissionCallback {
    final Activity activity;
    final ActivityUtil.BooleanCallback callback;
    final String permissionKey;

    StoragePermissionCallback(Activity activity, ActivityUtil.BooleanCallback callback, String permissionKey) {
        this.activity = activity;
        this.callback = callback;
        this.permissionKey = permissionKey;
    }

    @Override
    public void onPermissionResult(List<String> successful, List<String> fail) {
        if (PermissionUtil.isGranted(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {

            if (callback != null) {
                callback.onResult(ActivityUtil.isStoragePermissionGranted(permissionKey, activity));
            }
        } else {
            ActivityUtil.showToast("请开启读写手机存储权限", activity);
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }
}
