/*
 * Checks and requests permission to draw overlays. Every check consults Settings.canDrawOverlays,
 * and on API 26 and later a combined runtime and app-op check of SYSTEM_ALERT_WINDOW runs first; a
 * grant there is enough on its own. checkOverlayPermission reports through
 * OverlayPermissionCallback. showOverlayPermissionDialog leads through OpenSettingsClickListener
 * to openOverlaySettings.
 */
package com.cydetec.common.vr.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cydetec.common.vr.view.ConfirmDialog.DialogBuilder;

public class OverlayPermissionUtil {

    // Reports the overlay as allowed when SYSTEM_ALERT_WINDOW is granted through app ops, otherwise defers to Settings
    private static boolean canDrawOverlaysCompat(Context context) {
        if(hasPermission(context, "android.permission.SYSTEM_ALERT_WINDOW")){
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    private static boolean canDrawOverlaysLegacy(Context context) {
        return Settings.canDrawOverlays(context);
    }

    private static boolean isSupported() {
        return true;
    }

    public static void openOverlaySettings(Activity activity) {

        // The package: URI opens this app's own entry on the overlay settings screen, and 1010 is
        // the request code the result comes back with.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityForResult(intent, 1010);
    }

    public static void showOverlayPermissionDialog(Activity activity){
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setMessage("若需使用Debug悬浮窗功能，请前往系统设置开启权限");
        builder.setNegativeButton2("取消", new DismissClickListener());
        builder.setPositiveButton2("确定", new OpenSettingsClickListener(activity));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false).create().show();
    }

    public static boolean hasOverlayPermission(Context context){
        boolean hasPermission = false;
        // API 26 and above run the runtime and app-op check before falling back to Settings; older
        // releases use Settings alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            hasPermission = canDrawOverlaysCompat(context);
        } else {
            hasPermission = canDrawOverlaysLegacy(context);
        }
        return hasPermission;
    }

    private static boolean hasPermission(Context context, String permisson){
        Context appContext = context.getApplicationContext();
        // A denied runtime permission decides the answer at once.
        if (ContextCompat.checkSelfPermission(appContext, permisson) == PackageManager.PERMISSION_DENIED){
            return false;
        }

        // When the permission maps to an app op, its mode must be MODE_ALLOWED or MODE_FOREGROUND;
        // with no op, or no AppOpsManager, the runtime check alone decides.
        String opPermission = AppOpsManager.permissionToOp(permisson);
        if(!TextUtils.isEmpty(opPermission)){
            AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            if(appOpsManager!=null){
                int state = appOpsManager.checkOpNoThrow(opPermission, Process.myUid(), appContext.getPackageName());
                if (state != AppOpsManager.MODE_ALLOWED && state != AppOpsManager.MODE_FOREGROUND) {
                    return false;
                }
            }
        }
        return true;
    }
    public static void checkOverlayPermission(Context context, OverlayPermissionCallback callback) {
        // Uses the same API split as hasOverlayPermission, but the argument to onDenied differs:
        // false on API 26 and above, true on older releases. A null callback is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean grantedOverlayPermission = canDrawOverlaysCompat(context);
            if (grantedOverlayPermission) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    callback.onDenied(false);
                }
            }

        } else {
            boolean grantedOverlayPermission = canDrawOverlaysLegacy(context);
            if (grantedOverlayPermission) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    callback.onDenied(true);
                }
            }
        }
    }

    /**
     * Result of checkOverlayPermission; when a callback is given, exactly one of its methods is
     * called per check.
     */
    public interface OverlayPermissionCallback{
        void onGranted();
        void onDenied(boolean showAlert);
    }
}
