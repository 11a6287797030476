/*
 * Builds a one-off request for a single runtime permission and relays the outcome. with binds an
 * instance to an activity. permission and callback store their arguments and return the same
 * instance for chaining. begin hands the permission to PermissionRequest and forwards its granted
 * and denied lists unchanged to the stored Callback. Two static helpers stand outside the chain: a
 * direct grant check, and a jump to the system settings page for this app.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import java.util.List;

/**
 * 链式申请单个权限（经 PermissionRequest）与打开应用设置页
 */
public class PermissionHelper {
    private final Activity activity;
    private String permission;
    private Callback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The package: URI points the settings screen at this app. Changes the user makes there can
     * only be seen after the user returns, through onActivityResult with requestCode.
     */
    public static void openPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    public PermissionHelper permission(String permission) {
        this.permission = permission;
        return this;
    }

    public PermissionHelper callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void begin() {
        // Set the permission and callback before this call. A null callback makes the relay below
        // drop the result.
        PermissionRequest.with(activity).setPermission(permission).setCallback(new PermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionResult(List<String> successful, List<String> fail) {
                if (callback != null) {
                    callback.onResult(successful, fail);
                }
            }
        }).begin();
    }

    public interface Callback {
        void onResult(List<String> permissions, List<String> failedPermissions);
    }
}
