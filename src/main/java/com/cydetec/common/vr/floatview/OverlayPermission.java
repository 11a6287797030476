/*
 * Wraps the overlay permission the floating window needs. It checks the permission, sends the user
 * to the system settings screen for this package, and interprets the state when the activity
 * returns. Request code 0 ties requestOverlayPermission to onOverlayResult, which reports the
 * outcome by toast and through an optional PermissionCallback.
 */
package com.cydetec.common.vr.floatview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

class OverlayPermission {


    /**
     * 请求Window权限
     */
    static void requestOverlayPermission(Activity activity) {
        // The package: URI opens the settings page for this app rather than the general list.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                .parse("package:" + activity.getPackageName()));
        // onOverlayResult checks for request code 0, so the caller's onActivityResult must forward
        // to it.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 处理回调
     */
    public static void onOverlayResult(Activity activity, int requestCode, int resultCode, Intent data,PermissionCallback callback) {
        // resultCode and data are ignored; the outcome comes from checking canDrawOverlays again.
        if (requestCode == 0) {
            if (!android.provider.Settings.canDrawOverlays(activity)) {
                Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                if (callback != null){
                    callback.onFailure();
                }

            } else {
                Toast.makeText(activity.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
                if (callback != null){
                    callback.onSuccess();
                }
            }
        }
    }

    /**
     * 检查是否拥有Window权限
     */
    public static boolean hasOverlayPermission(Activity activity) {
        // When the permission is missing, this also shows a toast asking the user to grant it.
        if (!android.provider.Settings.canDrawOverlays(activity)) {
            Toast.makeText(activity, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public interface PermissionCallback{
        void onSuccess();
        void onFailure();
    }
}
